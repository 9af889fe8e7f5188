package androidx.databinding;

/**
 * Generated for the app by the data-binding compiler: one getter per class of instance binding
 * adapters that the app's layouts use. The bindings in the build use only static adapters.
 */
public interface DataBindingComponent {
}

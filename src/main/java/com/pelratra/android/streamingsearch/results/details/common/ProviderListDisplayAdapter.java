package com.pelratra.android.streamingsearch.results.details.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The provider list of a result's details: the rows built from one of the response's provider
 * display lists (the one at the provider displays index), each shown by the first delegate of the
 * manager that handles it. Subclasses register their delegates and build the rows. The request of
 * the search and the screen's extra payload (values by key; no screen of the tree hands one in) are
 * handed to the rows.
 */
public abstract class ProviderListDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<Object> dataObjects = new ArrayList<>();
    protected DelegateManager manager;
    private StreamingDetailsResponse<?> response;
    private int providerDisplaysIndex;
    private Object request;
    private final Map<String, String> extraPayload = new HashMap<>();

    protected ProviderListDisplayAdapter(int providerDisplaysIndex) {
        this.providerDisplaysIndex = providerDisplaysIndex;
    }

    /** The delegates of the rows, in the order they are asked. */
    public static final class DelegateManager {
        private final List<ViewHolderDelegate> delegates = new ArrayList<>();

        public void addDelegate(ViewHolderDelegate delegate) {
            delegates.add(delegate);
        }

        int getViewType(Object item) {
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.get(i).handlesDataObject(item)) {
                    return i;
                }
            }
            throw new IllegalStateException("No provider list delegate for " + item);
        }
    }

    protected void initializeManager() {
        this.manager = new DelegateManager();
    }

    private DelegateManager getManager() {
        if (this.manager == null) {
            initializeManager();
        }
        return this.manager;
    }

    /** Builds dataObjects from the current provider displays and tells the list. */
    protected abstract void updateDisplay();

    /** Shows the providers of a (new) details response. */
    public void setResponse(StreamingDetailsResponse<?> response) {
        this.response = response;
        updateDisplay();
    }

    public StreamingDetailsResponse<?> getResponse() {
        return response;
    }

    /** The search request whose result's providers are listed. */
    public Object getRequest() {
        return request;
    }

    public void setRequest(Object request) {
        this.request = request;
    }

    /** The screen's extra payload value under [key], or null. */
    public String getExtraPayloadValue(String key) {
        return extraPayload.get(key);
    }

    public TripApprovalDetails getTripApprovalDetails() {
        return response == null ? null : response.getTripApprovalDetails();
    }

    /** Switches to another of the response's provider display lists (a navigation row, a tab). */
    public void setProviderDisplaysIndex(int providerDisplaysIndex) {
        this.providerDisplaysIndex = providerDisplaysIndex;
        updateDisplay();
    }

    protected boolean providerDisplaysDataIsValid() {
        List<List<ProviderDisplayDataItem>> providerDisplays = response == null ? null : response.getProviderDisplays();
        return providerDisplays != null && providerDisplaysIndex >= 0 && providerDisplaysIndex < providerDisplays.size();
    }

    protected List<ProviderDisplayDataItem> getCurrentProviderDisplays() {
        return response.getProviderDisplays().get(providerDisplaysIndex);
    }

    /** The response's provider that a provider row names; null when the row's index names none. */
    public Object findProvider(ProviderProviderDisplayDataItem item) {
        List<?> providers = response == null ? null : response.getProviders();
        int index = item.getProviderIndex();
        return providers != null && index >= 0 && index < providers.size() ? providers.get(index) : null;
    }

    /** A row for [item] made and bound by its delegate, for rows that hold other rows (a section). */
    View createBoundView(ViewGroup parent, Object item) {
        RecyclerView.ViewHolder holder = onCreateViewHolder(parent, getManager().getViewType(item));
        bind(holder, item);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private void bind(RecyclerView.ViewHolder holder, Object item) {
        ViewHolderDelegate delegate = getManager().delegates.get(getManager().getViewType(item));
        delegate.onBindViewHolder(holder, delegate.cast(item));
    }

    @Override
    public int getItemViewType(int position) {
        return getManager().getViewType(dataObjects.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolderDelegate delegate = getManager().delegates.get(viewType);
        return delegate.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder, dataObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return dataObjects.size();
    }
}

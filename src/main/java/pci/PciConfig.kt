package pci

/**
 * Where the PCI server that holds payment data is.
 */
class PciConfig(val pciUrl: String)

/* Stand-in for the Pegasus planner's file of a job (edu.isi.pegasus, served by no registry): equal by LFN. */
package edu.isi.pegasus.planner.classes;

public class PegasusFile {

    private final String lfn;
    /** 0 transfer mandatory, 1 optional, 2 not transferred. */
    private int transferFlag;
    /** True when the file is not registered. */
    private boolean transientRegFlag;

    public PegasusFile(String lfn, int transferFlag, boolean transientRegFlag) {
        this.lfn = lfn;
        this.transferFlag = transferFlag;
        this.transientRegFlag = transientRegFlag;
    }

    public String getLFN() {
        return lfn;
    }

    public int getTransferFlag() {
        return transferFlag;
    }

    public boolean getTransientRegFlag() {
        return transientRegFlag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PegasusFile && lfn.equals(((PegasusFile) o).lfn);
    }

    @Override
    public int hashCode() {
        return lfn.hashCode();
    }
}

package com.mycompany.beautifulmood;

class PageSplit {
    /**
     * The number of whole steps that fit into the total size, -1 until it is set
     */
    int pages = -1;
    /**
     * Whether a partial step remains
     */
    boolean hasRemainder = false;

    /**
     * Floor division: totalSize 25 with step 10 gives pages 2 and hasRemainder true. A step of 0
     * throws ArithmeticException.
     */
    public PageSplit(StepSequence sequence, int totalSize, int host) {
        pages = totalSize / sequence.step;

        if (totalSize % sequence.step != 0) {
            hasRemainder = true;
        }
    }
}

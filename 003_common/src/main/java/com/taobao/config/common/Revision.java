/*
 * Immutable long version number ordered numerically. getUpdatedRevision returns a new revision one
 * higher and leaves this one unchanged. equals and hashCode follow compareTo, so any two revisions
 * with the same number are equal. The value 0 marks an uninitialized revision, and the no-argument
 * constructor starts at 1.
 */
package com.taobao.config.common;

import java.io.Serializable;

public class Revision implements Comparable<Revision>, Serializable {

    public Revision() {
        this(1);
    }

    public Revision(Revision rev) {
        this.revision = rev.revision;
    }

    public Revision(long revision) {
        super();
        this.revision = revision;
    }
    
    public synchronized Revision getUpdatedRevision(){
	return new Revision(revision+1);
    }

    public int compareTo(Revision another) {
        // When this is a plain Revision and the other is a subclass, the subclass does the
        // comparison and its sign is negated, so the subclass rules apply whichever side it is on.
        if (getClass() == Revision.class && another.getClass() != Revision.class) {
            return -another.compareTo(this);
        } else {
            long its = another.revision;
            return revision == its ? 0 : (revision < its ? -1 : 1);
        }
    }

    public final boolean isNewerThan(Revision rev) {
        return compareTo(rev) > 0;
    }

    public final boolean isOlderThan(Revision rev) {
        return compareTo(rev) < 0;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together, the same formula as Long.hashCode.
        return (int) (revision ^ (revision >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Revision)) {
            return false;
        }
        return compareTo((Revision) obj) == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(revision);
    }

    public long getRevision() {
        return revision;
    }

    /**
     * uninitialized revision
     */
    public static final Revision UNINITIALIZED_REVISION = new Revision(0);

    private final long           revision;

    private static final long    serialVersionUID = 1L;
}

/*
 * Represents an element of a HeckeAlgebra as a vector of long coefficients, with one coefficient
 * per double coset in the order of the algebra's dblCosets and dblCosetReps. An element starts as
 * zero, as the indicator of the double coset containing a group element, or from a raw array. add,
 * scalar mult and the convolution mult each return a new element and leave their operands
 * unchanged. equals and hashCode depend on both the algebra and the coefficients, and toString
 * prints the nonzero terms unless setName has supplied a fixed label.
 */
package mimeria;

import java.util.Arrays;
import java.util.Iterator;

public class HeckeAlgebraElt {
    final HeckeAlgebra alg;
    final long[] x;
    /**
     * When non-null, toString returns this label instead of the formatted coefficients; it plays
     * no part in equals or hashCode.
     */
    private String name = null;

    // Constructs the zero element of the given HeckeAlgebra.  Fill in the entries of x
    // afterwards.
    public HeckeAlgebraElt (HeckeAlgebra Halg) {
        alg = Halg;
        x = new long[alg.getDblCosetCount()];
    }

    /**
     * Sets coefficient 1 on the first double coset, in index order, whose contains accepts g, and
     * throws IllegalArgumentException if no double coset does.
     */
    public HeckeAlgebraElt (HeckeAlgebra halg, GroupElt g) {
        this(halg);
        boolean found = false;
        for (int i=0; i<x.length; i++) {
            if (halg.dblCosets[i].contains(g)) {
                x[i] = 1;
                found = true;
                break;
            }
        }
        if (!found) {
            throw new IllegalArgumentException("g was not found in the double cosets.");
        }
    }

    // Low-level constructor.  x should be the vector of coefficients of H\double_cosets_of(G)/H.
    HeckeAlgebraElt (HeckeAlgebra halg, long[] _x) {
        // Stores _x itself, not a copy, so the caller must not change the array afterwards; its
        // length is expected to equal getDblCosetCount.
        alg = halg;
        x = _x;
    }

    /////////////// Overridden Object methods.
    public boolean equals (Object obj) {
        if (this==obj) {
            return true;
        } else if (obj==null || !(obj instanceof HeckeAlgebraElt)) {
            return false;
        } else {
            HeckeAlgebraElt hae = (HeckeAlgebraElt) obj ;
            if (!alg.equals(hae.alg)) {
                return false;
            } else {
                return Arrays.equals(x,hae.x);
            }
        }
    }  //equals

    /**
     * Computes a base-7 polynomial over the coefficients, truncated to int, then adds the
     * algebra's hash, so equal elements hash equally; e.g. x = {1, 2} gives 1*7 + 2 = 9 before
     * alg.hashCode() is added.
     */
    public int hashCode() {
        int accumulator = 0;
        for (int i=0; i<x.length; i++) {
            accumulator*=7;
            accumulator+=(int)x[i];
        }
        return accumulator+alg.hashCode();
    }  //hashCode

    public HeckeAlgebraElt mult(final HeckeAlgebraElt hae2) {
        if (!alg.equals(hae2.alg)) {
            throw new IllegalArgumentException("Underlying algebras aren't equal.");
        } else {
            int N = alg.getDblCosetCount();
            Subgroup H_Alg = alg.GH;
            Group H = H_Alg.sg();
            long[] y = new long[N];
            // Takes every pair of left and right coset representatives of the subgroup in alg.GH,
            // with double-coset indices i and k. For each double coset m whose representative r
            // satisfies left_rep^-1 * r * right_rep^-1 in H, it adds x[i] * hae2.x[k] to y[m].
            // That costs (left reps) x (right reps) x N membership tests.
            for (Iterator left = H_Alg.leftCosetReps(); left.hasNext(); ) {
                GroupElt left_rep = (GroupElt) left.next();
                GroupElt inv_left_rep = left_rep.inverse();
                int i = alg.getDblCosetIndex(left_rep);
                for (Iterator right = H_Alg.rightCosetReps(); right.hasNext(); ) {
                    GroupElt right_rep = (GroupElt) right.next();
                    int k = alg.getDblCosetIndex(right_rep);
                    GroupElt inv_right_rep = right_rep.inverse();
                    for (int m=0; m<N; m++) {
                        if (H.contains(inv_left_rep.mult(alg.dblCosetReps[m]).mult(inv_right_rep))) {
                            y[m] += x[i] * hae2.x[k];
                        }
                    }
                }
            }
            return (new HeckeAlgebraElt(alg,y));
        }
    }

    public HeckeAlgebraElt add(HeckeAlgebraElt hae2) {
        if (!alg.equals(hae2.alg)) {
            throw new IllegalArgumentException("Underlying algebras aren't equal.");
        } else {
            int N = alg.getDblCosetCount();
            long[] y = new long[N];
            // Equal algebras share the same double coset count, so both coefficient arrays have
            // length N.
            for (int i=0; i<N; i++) {
                y[i] = x[i] + hae2.x[i];
            }
            return new HeckeAlgebraElt(alg,y);
        }
    }

    public HeckeAlgebraElt mult(long n) {
        int N = alg.getDblCosetCount();
        long[] y = new long[N];
        for (int i=0; i<N; i++) {
            y[i] = n * x[i];
        }
        return new HeckeAlgebraElt(alg,y);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        if (name!=null) {
            return name;
        } else {
            StringBuffer b = new StringBuffer();
            for (int i=0; i<x.length; i++) {
                if (0!=x[i]) {
                    // The first nonzero term prints its coefficient with its own sign, and later
                    // terms get a " + " or " - " separator; e.g. {2, 0, -3} gives "2 * (r0) - 3 *
                    // (r2)", where ri is the string of the i-th representative.
                    if (b.length()>0) {
                        if (x[i]>0) {
                            b.append(" + ");
                            b.append(x[i]);
                        } else {
                            b.append(" - ");
                            b.append(-x[i]);
                        }
                    } else {
                        b.append(x[i]);
                    }
                    b.append(" * (");
                    b.append(alg.dblCosetReps[i].toString());
                    b.append(")");
                }
            }
            // If every coefficient is zero, nothing was appended, so the result is "0".
            if (0==b.length()) {
                b.append('0');
            }
            return b.toString();
        }
    }
}

package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/**
 *  Represents the quotient group G/H for a finite group G and
 *  normal subgroup H.
 */
public class QuotientGroup extends HashGroup {
    /** The Subgroup by which this is quotiented.  Not null. */
    final Subgroup GH;

    /** The quotient map.  Initially null. */
    private Homomorphism quo;


    public QuotientGroup(Subgroup h) {
        // Runs before any field is set, so a subgroup that is not normal throws before anything is
        // built.
        super(makeQuotientReps(h), false);
        GH = h;
        quo = null;
    }


    /**  Creates a Set representing the cosets of the group. */
    static HashSet makeQuotientReps(Subgroup h) {
        if (! h.isNormal())
            throw new IllegalArgumentException("H is not normal in G.");

        HashSet quotientReps = new HashSet(h.getIndex());
        // One element per coset representative, so the set has h.getIndex() entries.
        for (Iterator iter = h.cosetReps(); iter.hasNext(); ) {
            GroupElt a = (GroupElt) iter.next();
            quotientReps.add(new QuotientGroupElt(a, h));
        }
        return quotientReps;
    }


    /**  Returns the Subgroup by which this is quotiented. */
    public Subgroup getSubgp() { return GH; }


    /**  Returns the quotient map.  Initially null, created when needed. */
    public Homomorphism getQuotientMap() {
        if (quo == null) {
            HomomorphismFunc quoF = new HomomorphismFunc() {
                public GroupElt apply(GroupElt x) {
                    // Maps x in G to its coset with respect to GH.
                    return new QuotientGroupElt(x, GH);
                }
            };
            quo = new HomomFromFunc(GH.getGroup(), this, quoF);
        }
        return quo;
    }


    public static void main(String[] args) {
        //  V = {1, (01)(23), (02)(13), (03)(12)}
        S_n S_4 = new S_n(4);
        HashSet s = new HashSet();
        for (Iterator iter = S_4.iterator(); iter.hasNext(); ) {
            PermGpElt x = (PermGpElt) iter.next();
            if (x.isIdentity())
                s.add(x);
            else {
                int[] shape = x.getCycleShape();
                // Fixed points count as length-1 cycles, so a transposition has shape {2, 1, 1}
                // and is left out. Only the three double transpositions match. V is normal in S_4,
                // so the quotient has order 6.
                if (shape.length == 2 &&
                    shape[0] == 2 && shape[1] == 2) s.add(x);
            }
        }
        PermGp V = new PermGp(s, false);
        System.out.println("===== V = Klein 4-group =====");
        printTest(V);
        System.out.println();
        System.out.println("===== S_4 / V =====");
        printTest(new QuotientGroup(new Subgroup(S_4, V)));
    }

}

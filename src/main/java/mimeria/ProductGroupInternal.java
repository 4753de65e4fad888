package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/**
 *  Represents the product of two subgroups [G1 X G2] within a
 *  group G, under the condition that their elements commute.
 */
public class ProductGroupInternal extends ProductGroup {

    //  The function to collapse into G.  (p, c) -> pc.
    static final HomomorphismFunc collapsePC =
        new HomomorphismFunc() {
            // (p, c) -> pc is a homomorphism only because the constructor has checked that the
            // factors commute.
            public final GroupElt apply(GroupElt h) {
                ProductGroupElt p = (ProductGroupElt) h;
                GroupElt p1 = p.getFactor1();
                GroupElt p2 = p.getFactor2();
                return p1.mult(p2);
            }
        };


    /** The group [G1 X G2] as an HashGroup, embedded in G.
        Initially null. */
    private HashGroup internalG = null;

    /** The isomorphism [this -> internalG].  Initially null. */
    private Homomorphism internalMap = null;


    /**  Constructs a ProductGroupInternal.  Throws an exception
         if G1 and G2 don't commute within the parent group. */
    public ProductGroupInternal(Group g1, Group g2) {
        super(g1, g2);
        // Tests all |G1|*|G2| pairs and throws on the first pair that does not commute.
        for (Iterator iter1 = g1.iterator(); iter1.hasNext(); ) {
            GroupElt h1 = (GroupElt) iter1.next();
            for (Iterator iter2 = g2.iterator(); iter2.hasNext(); ) {
                GroupElt h2 = (GroupElt) iter2.next();
                if (! h1.commutesWith(h2))
                    throw new IllegalArgumentException(
                        "The factors don't commute.");
            }
        }
    }


    /**  Returns an HashGroup with the same elements as this.  An exception
        is thrown if the map (p, c) -> p*c is not an embedding. */
    public Group asInternal() {
        if (internalG == null) {
            HashSet ourSet = new HashSet();   //  The set of internal elements.
            for (Iterator iter = this.iterator(); iter.hasNext(); ) {
                ProductGroupElt p = (ProductGroupElt) iter.next();
                GroupElt h = collapsePC.apply(p);
                // Two pairs collide exactly when the factors meet in more than the identity. If
                // this throws, internalG stays null and the next call repeats the work.
                if (ourSet.contains(h))
                    throw new RuntimeException(
                        "The map (p, c) -> pc is not an embedding.");
                ourSet.add(h);
            }
            internalG = new HashGroup(ourSet, false);
        }
        return internalG;
    }


    /**  Returns the isomorphism [this -> asInternal()] defined by
         (x, y) -> xy.  An exception is thrown if asInternal() fails. */
    public Homomorphism homomToInternal() {
        // If asInternal() throws, internalMap stays null.
        if (internalMap == null)
            internalMap = new HomomFromFunc(this, asInternal(), collapsePC);
        return internalMap;
    }


}

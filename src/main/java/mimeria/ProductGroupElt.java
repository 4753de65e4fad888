/*
 * Stores a pair (x, y) of elements from two groups and does every group operation factor by
 * factor, calling the same method on each component and pairing the two results. Both fields are
 * final, so each operation returns a new pair; arguments are cast to ProductGroupElt, so any other
 * element type throws ClassCastException.
 */
package mimeria;

/**
 *  Represents an element of the product of two groups [G1 X G2].
 */
public class ProductGroupElt implements GroupElt {
    final GroupElt g1, g2;  //  Not null.


    public ProductGroupElt(GroupElt x, GroupElt y) {  //  (x, y)
        g1 = x;
        g2 = y;
    }


    public GroupElt mult(GroupElt h) {
        ProductGroupElt h1 = (ProductGroupElt) h;
        return new ProductGroupElt(g1.mult(h1.g1), g2.mult(h1.g2));
    }


    public GroupElt inverse() {
        return new ProductGroupElt(g1.inverse(), g2.inverse());
    }


    public boolean equals(Object y) {
        if (this == y) return true;
        if (y == null || ! (y instanceof ProductGroupElt)) return false;
        ProductGroupElt p = (ProductGroupElt) y;
        return g1.equals(p.g1) && g2.equals(p.g2);
    }


    /**
     * Mixes the two component hashes so that pairs equal under equals(), which compares
     * component-wise, always hash alike.
     */
    public int hashCode() { return 499 * g1.hashCode() + g2.hashCode(); }


    public boolean isIdentity() {
        return g1.isIdentity() && g2.isIdentity();
    }


    public GroupElt getIdentity() {
        return new ProductGroupElt(g1.getIdentity(), g2.getIdentity());
    }


    public GroupElt conjugate(GroupElt y) {
        ProductGroupElt p = (ProductGroupElt) y;
        return new ProductGroupElt(g1.conjugate(p.g1), g2.conjugate(p.g2));
    }


    public GroupElt conjugateYinvXY(GroupElt y) {
        ProductGroupElt p = (ProductGroupElt) y;
        return new ProductGroupElt(g1.conjugateYinvXY(p.g1), g2.conjugateYinvXY(p.g2));
    }


    public boolean commutesWith(GroupElt y) {
        ProductGroupElt p = (ProductGroupElt) y;
        return g1.commutesWith(p.g1) && g2.commutesWith(p.g2);
    }


    /**
     * The order of (x, y) is the lcm of the component orders, e.g. orders 2 and 3 give 6; the same
     * group g is passed to both components.
     */
    public int getOrder(Group g) {
        return NumThy.lcm(g1.getOrder(g), g2.getOrder(g));
    }


    public GroupElt power(int k) {
        return new ProductGroupElt(g1.power(k), g2.power(k));
    }


    public GroupElt getFactor1() { return g1; }
    public GroupElt getFactor2() { return g2; }


    public String toString() {
        return "(" + g1 + " X " + g2 + ")";
    }
}

package mimeria;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 *  Represents the (external) product of two finite groups.
 */
public class ProductGroup extends HashGroup {
    final Group G1, G2;   //  The factor groups, not null.

    /**  The projection maps [G1 X G2 -> G1] and [G1 X G2 -> G2].
         Initially null. */
    Homomorphism proj1, proj2;


    public ProductGroup(Group g1, Group g2) {
        super(makeProductSet(g1, g2), false);
        G1 = g1;
        G2 = g2;
        proj1 = proj2 = null;
    }


    private static HashSet makeProductSet(Group g1, Group g2) {
        // Every pair (h1, h2) becomes one element, so the set size is the product of the two
        // orders.
        HashSet pSet = new HashSet(g1.getOrder() * g2.getOrder());
        for (Iterator iter1 = g1.iterator(); iter1.hasNext(); ) {
            GroupElt h1 = (GroupElt) iter1.next();
            for (Iterator iter2 = g2.iterator(); iter2.hasNext(); ) {
                GroupElt h2 = (GroupElt) iter2.next();
                pSet.add(new ProductGroupElt(h1, h2));
            }
        }
        return pSet;
    }


    /**  Takes a list of Group objects and builds the product of them.
         The parenthesization looks like
         (G_1 x (G_2 x (... (G_{n-1} x G_n) ... ))). */
    public static Group iteratedProduct(List gps) {
        // A null or empty list gives null.
        if (gps == null || gps.isEmpty())
            return null;
        else
            return iteratedProduct(0, gps.size(), gps);
    }


    private static Group iteratedProduct(int from, int to, List gps) {
        // A single group is returned as is, not wrapped. [A, B, C] gives (A X (B X C)).
        if (from == to - 1)
            return (Group) gps.get(from);
        else if (from == to - 2)
            return new ProductGroup((Group) gps.get(from), (Group) gps.get(from+1));
        else
            return new ProductGroup((Group) gps.get(from), iteratedProduct(from + 1, to, gps));
    }


    public final Group getFactor1() { return G1; }
    public final Group getFactor2() { return G2; }


    /**  Returns the projection map [G1 X G2 -> G1].
         Initially null, created when needed. */
    public Homomorphism getProjection1() {
        // Built once and then cached.
        if (proj1 == null) {
            HomomorphismFunc proj1F = new HomomorphismFunc() {
                public GroupElt apply(GroupElt x) {
                    return ((ProductGroupElt) x).getFactor1();
                }
            };
            proj1 = new HomomFromFunc(this, G1, proj1F);
        }
        return proj1;
    }


    /**  Returns the projection map [G1 X G2 -> G2].
         Initially null, created when needed. */
    public Homomorphism getProjection2() {
        if (proj2 == null) {
            HomomorphismFunc proj2F = new HomomorphismFunc() {
                public GroupElt apply(GroupElt x) {
                    return ((ProductGroupElt) x).getFactor2();
                }
            };
            proj2 = new HomomFromFunc(this, G2, proj2F);
        }
        return proj2;
    }


    /**  Returns the homomorphism [source -> this], x -> (f1(x), f2(x)).
         The two arguments must have the same source, the target of
         'f1' must be this.G1, and similarly for 'f2'. */
    public Homomorphism getProductMorphism(final Homomorphism f1,
                                           final Homomorphism f2)
    {
        Group source = f1.getSource();
        if (! source.equals(f2.getSource()))
            throw new IllegalArgumentException(
                "The arguments don't have the same source.");
        if (! G1.equals(f1.getTarget()))
            throw new IllegalArgumentException(
                "f1's target is not G1.");
        if (! G2.equals(f2.getTarget()))
            throw new IllegalArgumentException(
                "f2's target is not G2.");
        HomomorphismFunc hFunc = new HomomorphismFunc() {
            public GroupElt apply(GroupElt x) {
                // f1 and f2 take the same x, which is why the sources were checked to be equal.
                GroupElt x1 = (GroupElt) f1.get(x);
                GroupElt x2 = (GroupElt) f2.get(x);
                return new ProductGroupElt(x1, x2);
            }
        };
        return new HomomFromFunc(source, this, hFunc);
    }


    /**  Fills in the character table of this group by taking tensor
         products of the characters of the factors. */
    protected void fillInCharTable() throws OrthonormalityException {
        //  Calculate charTable directly.
        CharTable t1 = G1.getCharTable();
        // Each pair (chi1, chi2) gives chi1 pulled back through proj1, tensored with chi2 pulled
        // back through proj2. That makes h1*h2 characters, named "name1*name2".
        CharTable t2 = G2.getCharTable();
        CharTable table = getCharTable();
        int h1 = t1.size();
        int h2 = t2.size();
        Homomorphism proj1 = getProjection1();
        Homomorphism proj2 = getProjection2();
        for (int i = 0; i < h1; i++) {
            GpCharacter chi1 = t1.getChar(i);
            // Pulled back once per chi1, outside the inner loop.
            GpCharacter pullChi1 = proj1.pullBack(chi1);
            for (int j = 0; j < h2; j++) {
                GpCharacter chi2 = t2.getChar(j);
                GpCharacter chi = pullChi1.tensor(proj2.pullBack(chi2));
                chi.setName(chi1.getName() + "*" + chi2.getName());
                table.add(chi);
            }
        }
    }


    protected Comparator getCharComparator() { return null; }


    public String toString() {
        return "(" + G1.toString() + " X " + G2.toString() + ")";
    }


    public static void main(String[] args) {
        try {
            List gps = new ArrayList();
            String s = "";
            for (int i = 0; i < args.length; i++) {
                int n = Integer.parseInt(args[i]);
                gps.add(new C_n(n));
                if (i > 0) s += " X ";
                s += "C_" + n;
            }
            tableTest(iteratedProduct(gps), s);
        }
        catch (Exception e) {
            System.out.println("The arguments should be one or more positive integers.");
        }
    }

}

package mimeria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  An abelian group, with its decomposition into a product of cyclic groups.
 */
public class AbelianGroup extends HashGroup {

    private Group snf = null;
    private Homomorphism fromSNF = null,
                         toSNF = null;


    /**
     *  Converts a {@link Group} into an AbelianGroup.
     */
    public AbelianGroup (Group g) {
        super(g);
        // The superclass copies g before this check runs, so a non-abelian g is rejected only
        // after that work.
        if (!g.isAbelian()) throw new IllegalArgumentException("Non-abelian.");
    }

    /**
     *  For callers who have already checked what it is that they are turning into an AbelianGroup.
     */
    AbelianGroup (HashSet elts, boolean removeIdent) {
        super(elts, removeIdent);
        if (!isAbelian()) throw new IllegalArgumentException("Non-abelian.");
    }


    /**
     *  Returns the Sylow p-subgroup.
     */
    public Subgroup getSylow (int p) {
        // A negative p is accepted and treated as its absolute value.
        p = Math.abs(p);
        if (!NumThy.isPrime(p)) throw new IllegalArgumentException(p + " is not prime.");

        int ord = order(),
            // powerP is order of Sylow p-group.
            powerP = 1, rest = ord,
            factors[][] = NumThy.factor(ord);
        // powerP ends as the largest power of p dividing the order. For example, order 24 with p =
        // 2 gives powerP = 8 and rest = 3.
        while (rest % p == 0) {
            rest /= p;
            powerP *= p;
        }

        HashSet elts = new HashSet();
        for (Iterator iter = iterator(); iter.hasNext(); ) {
            GroupElt g = (GroupElt) iter.next();

            // Strip the factors of p from the element's order.
            int pow = Group.getEltOrder(g, ord, factors);
            while (pow % p == 0) pow /= p;

            // Is its order a power of p?
            if (pow == 1) {
                elts.add(g);
                // In an abelian group, every element of p-power order lies in the single Sylow
                // p-subgroup, so the search can stop once powerP elements are found.
                if (elts.size() == powerP) break;
            }
        }
        return new Subgroup(this, new PGroup(elts, false, p));
    }

    /**
     *  Finds the Smith Normal Form of the group, as a product of cyclic groups.
     */
    public Group getSNF () {
        // Computed once and cached. Later calls return the same product group.
        if (snf == null) {
            // Order of the group and its prime factorization.
            final int ord = order(),
                factors[][] = NumThy.factor(ord);
            // Stores the cyclic factors found so far.
            ArrayList cyclics = new ArrayList();

            // Elements of the product of the cyclic factors found so far.
            HashSet soFar = new HashSet();
            // toDo is the elements not yet in soFar.
            HashSet toDo = new HashSet(this);
            // Jump ship from two for loops at once.
            Exception jump = new Exception("Jump out of two loops.");

            // Add the identity element.
            GroupElt ident = getIdentity();
            // Seeding soFar with only the identity makes the first product soFar·c equal to c
            // itself.
            toDo.remove(ident);
            soFar.add(ident);

            // Index of soFar in the group; the next generator must have order dividing it.
            int cycLeft = ord;

            // While some element is not yet in soFar.
            while (!toDo.isEmpty()) {
                // Find elements g with cycLeft % element order == 0.
                ArrayList elts = new ArrayList();
                for (Iterator iter = toDo.iterator(); iter.hasNext(); ) {
                    GroupElt g = (GroupElt) iter.next();
                    // Only elements whose order divides the remaining index can generate the next
                    // cyclic factor.
                    if (cycLeft % Group.getEltOrder(g, ord, factors) == 0) elts.add(g);
                }

                // Sort the elts by decreasing order.
                Collections.sort(elts,
                    new Comparator () {
                        public int compare (Object o1, Object o2) {
                            GroupElt g1 = (GroupElt) o1,
                                     g2 = (GroupElt) o2;
                            int g1Ord = Group.getEltOrder(g1, ord, factors),
                                g2Ord = Group.getEltOrder(g2, ord, factors);
                            // Sorts by decreasing order. Orders are between 1 and ord, so the
                            // subtraction cannot overflow.
                            return g2Ord - g1Ord;
                        }
                    }
                );

                // Find a cyclic subgroup meeting soFar only in the identity.
                HashSet factor = new HashSet();
                C_n c = null;
                for (Iterator iter = elts.iterator(); iter.hasNext(); ) {
                    GroupElt g = (GroupElt) iter.next();
                    c = new C_n(g);
                    // The shared jump exception is only a way to reject this candidate. The catch
                    // below takes any Exception thrown here the same way and moves on to the next
                    // element.
                    try {
                        // Intersection of soFar and c must be identity.
                        if (!isIntersectionId(soFar, c)) throw jump;

                        // Multiply each element of soFar by each element of c.
                        for (Iterator jter = soFar.iterator(); jter.hasNext(); ) {
                            GroupElt h = (GroupElt) jter.next();
                            for (Iterator kter = c.iterator(); kter.hasNext(); ) {
                                GroupElt k = (GroupElt) kter.next();

                                // Each product hk must be new.
                                GroupElt hk = h.mult(k);
                                // A repeated product means soFar and c overlap beyond the
                                // identity, so the product would not be direct.
                                if (factor.contains(hk)) throw jump;
                                factor.add(hk);
                            }
                        }

                    } catch (Exception e) {
                        // Discards the partial product of the rejected candidate, so factor is
                        // empty unless a candidate succeeds.
                        factor.clear();
                        continue;
                    }
                    // If we got here, then factor is the next factor we are looking for.
                    break;
                }

                // It should never happen that no appropriate factor is found.
                if (factor.isEmpty()) {
                    throw new RuntimeException("|G| = " + order() + ", |soFar| = " + soFar.size());
                }

                // Update soFar, cycLeft, etc.
                soFar.clear();
                soFar.addAll(factor);
                // The index of the new soFar. For example, order 12 with soFar of size 4 gives 3.
                cycLeft = ord / soFar.size();
                toDo.removeAll(soFar);
                // c is the candidate that reached the break, so it is the accepted factor.
                cyclics.add(c);
            }

            // Only the trivial group reaches this with no factors, and its form is C_1 on the
            // identity.
            if (cyclics.isEmpty()) cyclics.add(new C_n(ident));

            // Now we just need to multiply up all the cyclics.
            snf = ProductGroup.iteratedProduct(cyclics);
        }
        return snf;
    }

    // Returns true if, and only if, the identity is the only element of g that is in elts.
    private boolean isIntersectionId (Set elts, Group g) {
        // Also returns false when g's identity is missing from elts.
        for (Iterator iter = g.iterator(); iter.hasNext(); ) {
            GroupElt x = (GroupElt) iter.next();
            boolean isIdent = x.isIdentity(),
                    contains = elts.contains(x);
            if (!isIdent && contains) return false;
            if (isIdent && !contains) return false;
        }
        return true;
    }





    public Homomorphism getIsomFromSNF () {
        if (fromSNF == null) {
            Group snf = getSNF();
            HashMap collapser = new HashMap(snf.size());
            for (Iterator iter = snf.iterator(); iter.hasNext(); ) {
                GroupElt g = (GroupElt) iter.next();
                // Each cyclic factor is a subgroup of this group, so multiplying a tuple's
                // components gives an element here.
                collapser.put(g, collapse(g, snf));
            }
            fromSNF = new HashHomom(snf, this, collapser, false);
        }
        return fromSNF;
    }

    // Multiplies out the factors of a product element, split as deep as the product group
    // structure nests them, so the elements of each cyclic factor stay whole.
    private GroupElt collapse (GroupElt g, Group structure) {
        // Recurses because iteratedProduct nests products, e.g. ((C_2 X C_2) X C_4).
        if (structure instanceof ProductGroup) {
            ProductGroup prod = (ProductGroup) structure;
            ProductGroupElt pElt = (ProductGroupElt) g;
            GroupElt suba = collapse(pElt.getFactor1(), prod.getFactor1()),
                     subb = collapse(pElt.getFactor2(), prod.getFactor2());
            return suba.mult(subb);
        }
        return g;
    }

    public Homomorphism getIsomToSNF () {
        // Built lazily as the inverse of the from-SNF map and cached.
        if (toSNF == null) toSNF = getIsomFromSNF().inverse();
        return toSNF;
    }

    protected void fillInCharTable () throws OrthonormalityException {
        CharTable snfTable = getSNF().getCharTable();
        Homomorphism isom = getIsomToSNF();
        // Characters appear in the same order as in the SNF table, each pulled back along the
        // isomorphism.
        for (Iterator iter = snfTable.getChars(); iter.hasNext(); ) {
            GpCharacter c = (GpCharacter) iter.next();
            GpCharacter pullback = isom.pullBack(c);
            charTable.add(pullback);
        }
    }

    public String toString () {
        return print_C_n(getSNF());
    }
    private String print_C_n (Group g) {
        if (g instanceof C_n) return "C_" + g.order();
        if (g instanceof ProductGroup) {
            ProductGroup prod = (ProductGroup) g;
            // Nested products print flat, e.g. "C_2 X C_2 X C_4".
            return print_C_n(prod.getFactor1()) + " X " + print_C_n(prod.getFactor2());
        }
        return g.toString();
    }
}

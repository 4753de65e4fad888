package mimeria;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PGroup extends HashGroup {
    /** The group has order p^m, for prime p. */
    public final int p;
    public final int m;

    public PGroup(Group G, int p) {
        super(G);
        // A group of order 1 gives m = 0, because 1 % p is never 0 for a prime p.
        this.p = Math.abs(p);
        if (!NumThy.isPrime(p))
            throw new IllegalArgumentException(p + " is not prime.");
        int x = G.size();
        if (x == 0) throw new IllegalArgumentException("A group must have at least one element.");
        // Divides out p and counts the steps. For size 8 and p = 2, x goes 8, 4, 2, 1 and m = 3.
        // Size 12 leaves x = 3, which is rejected.
        int i = 0;
        while (x%p==0) {
            x/=p;
            i++;
        }
        if (x == 1) m = i;
        else throw new IllegalArgumentException(G.size() + " is not a power of " + p + ".");
    }


    /** Only for use in this package!
     * @param p must be prime.
     */
    PGroup(HashSet s, boolean make_copy, int p) {
        super(s,make_copy);
        this.p = Math.abs(p);
        if (!NumThy.isPrime(p))
            throw new IllegalArgumentException(p + " is not prime.");
        int x = s.size();
        if (x == 0) throw new IllegalArgumentException("A group must have at least one element.");
        // Same exponent count as the public constructor, applied to the element set.
        int i = 0;
        while (x%p==0) {
            x/=p;
            i++;
        }
        if (x == 1) m = i;
        else throw new IllegalArgumentException(s.size() + " is not a power of " + p + ".");
    }

    public String orderAsPower() {
        return "" + p + "^" + m;
    }

    public String toString() {
        return super.toString() + " (order " + orderAsPower() + ")";
    }

    /**
     * One-dimensional characters come from the abelianization pulled back to this group. The
     * remaining irreducible characters are looked for among characters induced up from the kernels
     * of those one-dimensional characters.
     */
    protected void fillInCharTable() throws OrthonormalityException {

        Subgroup commutatorSubgroup = getCommutatorSubgroup();
        QuotientGroup quot = new QuotientGroup(commutatorSubgroup);
        Homomorphism quotMap = quot.getQuotientMap();

        AbelianGroup aq = new AbelianGroup(quot);   // abelianization of G/G-commutator.
        Homomorphism a2aq = Homomorphism.identity(quot,aq);

        // We now have quo.abelian -> quo  -> this.
        // The one-dim characters of this are the pullbacks of the
        // characters of quot.abelian.
        ArrayList oneds =  new ArrayList();
        Iterator chariter = aq.getCharTable().getChars();
        while (chariter.hasNext()) {
            GpCharacter thisQChar = a2aq.pullBack(
                                                  (GpCharacter)chariter.next()
                                                  );
            GpCharacter thisChar = quotMap.pullBack(
                                                    thisQChar
                                                    );
            charTable.add(thisChar); // put as-is, no ordering.
            oneds.add(thisChar);    // put as-is, no ordering.
        }

        // Induce the irreducible characters of each proper kernel
        // up to this group, keeping the irreducible ones.
        Iterator oneditr = oneds.iterator();
        while (oneditr.hasNext()) {
            // Checked before each kernel, so no kernel character table is computed once every
            // irreducible character is found.
            if (charTable.isFull()) return;
            Subgroup kGroup = ((GpCharacter) oneditr.next()).getKernel();
            Group K = kGroup.sg();
            // The trivial character's kernel is the whole group, so only proper kernels are
            // induced from.
            if (K.order() < order()) {
                Iterator restchariter = K.getCharTable().getChars();
                while (restchariter.hasNext()) {
                    GpCharacter restChar = kGroup.Ind((GpCharacter) restchariter.next());
                    if (restChar.isIrreducible()) {
                        // Different kernels can induce the same character, so repeats are dropped.
                        charTable.addIfNew(restChar);
                        if (charTable.isFull()) return;
                    }
                }
            }
        }

        // Reaching here means induction from kernels did not yield every irreducible character.
        if (!charTable.isFull()) throw new OrthonormalityException("CharTable is not full for " + this + " of order " + orderAsPower());

    }

    /**
     * Returns the kernels of index p of the pulled-back one-dimensional characters, which are the
     * maximal subgroups. Smaller kernels, and the whole group as the trivial character's kernel,
     * are left out.
     */
    public Set getMaximalSubgroups() {
        Set mgroups =  new HashSet();
        Subgroup commutatorSubgroup = getCommutatorSubgroup();
        QuotientGroup quot = new QuotientGroup(commutatorSubgroup);
        Homomorphism quotMap = quot.getQuotientMap();

        AbelianGroup aq = new AbelianGroup(quot);   // abelianization of G/G-commutator.
        Homomorphism a2aq = Homomorphism.identity(quot,aq);

        // We now have quo.abelian -> quo  -> this.
        // The kernels of the pulled-back one-dim characters give the maximal
        // subgroups of this P-group.
        // In the case of | this | = p, the subgroup returned will be trivial.
        Iterator chariter = aq.getCharTable().getChars();
        while (chariter.hasNext()) {
            GpCharacter thisQChar = a2aq.pullBack(
                (GpCharacter)chariter.next()
            );
            GpCharacter thisChar = quotMap.pullBack(
                thisQChar
            );
            Subgroup sg = thisChar.getKernel();
            // Each kernel is a subgroup of a p-group, so its order is a power of p and this
            // constructor accepts it.
            PGroup max = new PGroup(sg.sg(), p);
            if (max.order() * p == order()) mgroups.add(max);
        }
        return mgroups;
    }

    /**
     * Level m holds this group. Each lower level d collects the maximal subgroups, of order p^d,
     * returned by getMaximalSubgroups for every group at level d+1. The list runs from level m
     * down to 0, and within a level it follows the set's iteration order.
     */
    public List getSubgroups() {
        // Indices 0..m, one per exponent of p.
        HashSet[] subgroups = new HashSet[m+1];
        subgroups[m] = new HashSet();
        subgroups[m].add(this);
        HashSet expanded;
        {for (int d=m-1;d>=0;d--) {
            subgroups[d] = new HashSet();
            expanded = subgroups[d+1];
            for (Iterator sgroups = expanded.iterator();sgroups.hasNext();) {
                PGroup sgroup = (PGroup) sgroups.next();
                Set maximalsubs = sgroup.getMaximalSubgroups();
                Iterator maximalsubs2 = maximalsubs.iterator();
                while (maximalsubs2.hasNext()) {
                    subgroups[d].add(maximalsubs2.next());
                }
            }
        }}
        int sizetot = 0;  // total size of ArrayList
        for (int i=0;i<=m;i++) {
            sizetot += subgroups[i].size();
        }
        // Now put into ArrayList by decreasing order
        ArrayList ll = new ArrayList(sizetot);
        {for (int d=m;d>=0;d--) {
            ll.addAll(subgroups[d]);
        }}
        return ll;
    }

}

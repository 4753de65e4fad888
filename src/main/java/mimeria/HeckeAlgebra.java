package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/** Hecke algebra of a group G relative to a subgroup H, built from the
  * double cosets HgH of G.
  */
public abstract class HeckeAlgebra {
	/** the subgroup over which the double-cosets are designed. */
	protected Subgroup GH;
	/** double coset representatives. */
	protected GroupElt[] dblCosetReps;
	/** the elements of each double coset, indexed like
	  * {@link #dblCosetReps}; filled by {@link #init()}.
	  */
	protected HashSet[]  dblCosets;

	static final boolean debug = true;

	protected abstract Subgroup makeSubgroup();

	protected abstract GroupElt[] makeDblCosetReps();

	/**
	 * Builds the subgroup, the double coset representatives and the double
	 * cosets; subclasses call this from their constructors.
	 */
	protected void init() {
		// Called first. Subclass fields must already be set, so subclasses call init at the end of
		// their constructors.
		GH = makeSubgroup();
		final Group G0 = GH.getGroup();
		final Group H = GH.sg();
		System.out.println("|G| = "
				+ G0.order()
				+ ".  [G:H] = "
				+ GH.getIndex()
				+ ".");

		dblCosetReps = makeDblCosetReps();
		/* construct algebra.  A sum of elements in the dblCosets times
		 * scalar gives algebra elements.
		 */
		final int m = dblCosetReps.length;
		dblCosets = new HashSet[m];
		for(int i = 0; i < m; ++i) {
			final GroupElt dcr = dblCosetReps[i];
			/* there must be no duplicates */
			for(int j = 0; j < i; ++j) {
				// Double cosets are either equal or disjoint, so a rep inside an earlier coset
				// means both reps give the same coset.
				if(dblCosets[j].contains(dcr)) {
					throw new RuntimeException("Double cosets "
							+ i
							+ " and "
							+ j
							+ " are not disjoint.");
				}
			}

			if(dcr.isIdentity()) {
				// The identity's double coset is H itself, which avoids |H|^2 products.
				dblCosets[i] = new HashSet(H);
			} else {
				dblCosets[i] = new java.util.HashSet();
				/* generate all products h1 * dcr * h2 with h1, h2 in H. */
				for(Iterator h1_iter = H.iterator(); h1_iter.hasNext();) {
					final GroupElt h1 = (GroupElt) h1_iter.next();
					// h1*dcr is computed once per h1 and reused for every h2.
					final GroupElt h1Ah2 = h1.mult(dcr);
					for(Iterator h2_iter = H.iterator(); h2_iter.hasNext();) {
						final GroupElt h2 = (GroupElt) h2_iter.next();
						dblCosets[i].add(h1Ah2.mult(h2));
					}
				}
			}

			System.out.println(
					"Dbl coset for "
					+ dcr.toString()
					+ " has size "
					+ dblCosets[i].size());
		}

		int countCosetElts = 0;
		for(int i = 0; i < m; ++i) {
			countCosetElts += dblCosets[i].size();
		}
		// Since the cosets are pairwise disjoint, a total of |G| shows they cover G and no coset
		// was missed.
		if(countCosetElts != G0.order()) {
			throw new RuntimeException("Wrong count in double cosets.");
		}
	}

	/**
	 * @return number of double cosets NOT just the size of the one of
	 * the Hecke algebras element.
	 */
	public final int getDblCosetCount() {
		return dblCosetReps.length;
	}

	/**
	 * A shallow copy, so callers cannot reorder or replace the stored reps.
	 */
	public GroupElt[] getDblCosetReps() { return dblCosetReps.clone(); }

	/**
	 * @return H from double coset H g H.
	 */
	public final Subgroup getSubgroup() { return GH; }

	/**
	 * @return index of the double coset HgH containing the given element g.
	 * Return -1 if not found.
	 */
	public int getDblCosetIndex(final GroupElt gElt) {
		final int len = dblCosetReps.length;
		for(int i = 0; i < len; ++i) {
			// Linear scan; returns the first coset containing gElt, or -1 if none does.
			if(dblCosets[i].contains(gElt)) {
				return i;
			}
		}
		return -1;
	}
}

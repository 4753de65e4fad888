package mimeria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A Homomorphism backed by a HashMap.
  */
public class HashHomom extends Homomorphism {
	final HashMap map;

	private Subgroup kernel = null;

	/** A homomorphism constructed from a map.
	  * @param sou The source of a homomorphism.
	  * @param tar The target of a homomorphism.
	  * @param map A map m such that <blockquote><code>m.get(x)</code> is the mapping of <code>x</code> in <code>sou</code> into <code>tar</code>.</blockquote>
	  */
	public HashHomom(
				final Group sou, final Group tar, final Map map) {
		this.source = sou;
		this.target = tar;
		// Copies the caller's map so that later changes to it do not alter this homomorphism.
		this.map = new HashMap(map);
	}

	/** includes constructor ability to wrap with clone. */
	HashHomom(
				final Group sou, final Group tar, final HashMap map,
				final boolean wrap) {
		this.source = sou;
		this.target = tar;
		// With wrap false the given map is shared, not copied, so the caller must not modify it
		// afterwards.
		this.map = wrap ? (HashMap) map.clone() : map;
	}

	/**
	 * @param souGen Generators of sou.
	 * @param tarImages The image of souGen[i] is tar_images[i].
	 * @return a Homomorphism.  Returns null if tarImages fails to be consistent.
	 * @throws IllegalArgumentException When inputs are null or have different lengths OR when tarImages is not contained in tar.
	 */
	public static HashHomom make(
				final Group sou,     final GroupElt[] souGen,
				final Group tar, final GroupElt[] tarImages) {
		if(sou    == null || souGen   == null
				|| tar == null || tarImages == null) {
			throw new IllegalArgumentException("An argument is null.");
		}

		// The loop below always reads souGen[0] and steps i modulo souGen.length, so an empty
		// array cannot be handled.
		if(souGen.length == 0) {
			throw new IllegalArgumentException(
					"Need at least one generator.");
		}

		if(souGen.length != tarImages.length) {
			throw new IllegalArgumentException(
					"souGen and tarImages have different lengths.");
		}

		for(int i = 0; i < souGen.length; ++i) {
			if(!sou.contains(souGen[i])) {
				throw new IllegalArgumentException(
						"souGen is not contained in sou.s");
			}
			if(!tar.contains(tarImages[i])) {
				throw new IllegalArgumentException(
						"tarImages is not contained in tar.");
			}
		}

		// Sized to the source order because a successful run ends with exactly one entry per
		// source element.
		final HashMap          map = new HashMap(sou.getOrder());
		final HashSet mappedAlready =
				new HashSet(sou.getOrder());

		final GroupElt souId = sou.getIdentity();
		final GroupElt tarId = tar.getIdentity();
		// Seed with identity to identity; every other entry is reached as a generator times an
		// element already mapped.
		mappedAlready.add(souId);
		map         .put(souId, tarId);

		int i, orderInTrial, orderInPrevTrial;
		GroupElt sy, ty; // sub-y, sub-y_with_homom_applied.
		i               = 0;
		orderInTrial    = 1;
		orderInPrevTrial=0;

		NEXT_GENERATOR: do {
			/* Extend the map by multiplying the current generator onto every
			 * element mapped so far, f(x*y) = f(x)*f(y).  A product that is
			 * already mapped to a different image means no homomorphism
			 * exists.                                                        */
			final GroupElt sx = souGen[i]; // sub-x
			final GroupElt tx = tarImages[i]; //sub-x_with_homom_applied
			// Iterates over a copy because mappedAlready grows inside the loop; iterating the set
			// itself would throw ConcurrentModificationException.
			for(Iterator it = new ArrayList(mappedAlready).iterator();
					it.hasNext();) {
				sy = (GroupElt) it.next();
				ty = (GroupElt) map.get(sy);

				final GroupElt sKey = sx.mult(sy);
				final GroupElt tImg = tx.mult(ty);
				final GroupElt tImg_current = (GroupElt) map.get(sKey);
				if(tImg_current == null) { // a possible candidate for homomorphism
					mappedAlready.add(sKey);
					map         .put(sKey, tImg);
				} else if(!tImg.equals(tImg_current)) {
					//some generated product already there
					//with a different image.  fail.
					return null;
				} // else: ignore, same image is proposed for same subject key.
			}
			// Generators are used round-robin until none of them adds anything.
			i = (i+1) % souGen.length;

			/* it is necessary to generate space mappedAlready before multiplying
			 * in each successive generator for its own group, in order for
			 * results to hold.  When a cycle has past wothout increase in
			 * mappedAlready space size, succeed or fail.                   */
			if(mappedAlready.size() > orderInTrial) {
				orderInTrial = mappedAlready.size();
				orderInPrevTrial = 0;
			} else {
				// Counts consecutive passes without growth. Once souGen.length passes in a row add
				// nothing, the set is closed under every generator. With 2 generators, two
				// unproductive passes end the loop.
				++orderInPrevTrial;
				if(orderInPrevTrial == souGen.length) {
					break NEXT_GENERATOR;
				}
			}
		} while(true);

		// A closed set smaller than sou means souGen generates only a proper subgroup.
		if(mappedAlready.size() != sou.getOrder()) {
			throw new IllegalArgumentException(
					  "souGen does not generate.  It gives order "
					+ mappedAlready.size()
					+ ", not "
					+ sou.getOrder()
					+ ".");
		}

		// No clone is needed because map is local to this call.
		return new HashHomom(sou, tar, map, false);
	}

	public Set entrySet() { return Collections.unmodifiableSet(map.entrySet()); }

	public Object get(final Object sou) {
		return map.get(sou);
	}

	/** Memo-field access to kernel.
	  *
	  * @see Homomorphism#getKernel()
	  */
	public Subgroup getKernel() {
		GroupElt souElt;

		// Computed on the first call and cached after that.
		if(kernel == null) {
			final HashSet kerSet = new HashSet();
			for(Iterator it = source.iterator(); it.hasNext();) {
				souElt = (GroupElt) it.next();
				// The kernel is every source element whose image is the target identity.
				if(apply(souElt).isIdentity()) {
					kerSet.add(souElt);
				}
			}
			kernel = new Subgroup(source, new HashGroup(kerSet, false));
		}

		return kernel;
	}

	/** @return the order of the homomorphism kernel, which is a subgroup
	 * of the source.
	 */
	public int getKernelOrder() {
		return getKernel().getSubgroup().getOrder();
	}
}

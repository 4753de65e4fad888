/*
 * Holds a set of permutations as a HashGroup, takes their degree from one element when built, and
 * orders conjugacy classes by a representative's cycle shape.
 */
package mimeria;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class PermGp extends HashGroup {
	int deg = -1;

	public PermGp(Set elts) {
		super(elts);
		deg = ((PermGpElt)getOneElt()).getDegree();
	}
	PermGp(HashSet elts, boolean make_copy) {
		super(elts, make_copy);
		deg = ((PermGpElt)getOneElt()).getDegree();
	}
	public PermGp(PermGpElt[] gens) {
		super(gens);
		deg = ((PermGpElt)getOneElt()).getDegree();
	}

	public int getDegree() { return deg; }

	/** Orders conjugacy classes by the cycle shape of a representative,
	 *  compared entry by entry.
	 */
	Comparator getClassComparator() {
		return new Comparator() {
			public int compare(Object o1, Object o2) {
				PermGpElt a = (PermGpElt)getFirstOrSome((Set)o1);
				PermGpElt b = (PermGpElt)getFirstOrSome((Set)o2);
				int[] cycA = a.getCycleShape();
				int[] cycB = b.getCycleShape();
				// Only the common prefix of the two shapes is compared, and the first differing
				// entry decides: shapes 3,1 and 2,2 give 1, so shapes that agree on the prefix are
				// equal.
				int min = Math.min(cycA.length, cycB.length);
				int i, ret;
				for( i = 0; i < min; i++ )
					if( (ret=(cycA[i]-cycB[i])) != 0 )
						return ret;
				return 0;
			}
		};
	}
}

package mimeria;

/**
	 * An element of a group.
	 */
	public interface GroupElt
	{
		/**
		 * Composition in the group.
		 * @return the product this*g.
		 */
		GroupElt mult(GroupElt g);

		/**
		 * Inversion in the group.
		 * @return the inverse of this.
		 */
		GroupElt inverse();

		// Object methods
		boolean equals(Object o);
		/**
		 * Elements are stored in HashSet and HashMap, so equal elements must have equal hash
		 * codes.
		 */
		int hashCode();

		/**
		 * Returns true if this is the identity.
		 */
		boolean isIdentity();

		/**
		 * Returns the identity.
		 */
		GroupElt getIdentity();

		/**
		 * Returns the conjugate of this by g.
		 */
		GroupElt conjugate(GroupElt g);

		/**
		 * Returns a conjugate involving this and x.
		 */
		GroupElt conjugateYinvXY(GroupElt x);

		/**
		 * Returns true if g*this == this*g.
		 */
		boolean commutesWith(GroupElt g);

		/**
		 * Returns the order of this group element (the smallest
		 * number $k>0$ such that $x^k$ is the identity of the
		 * group).
		 * @param g is the group we are in.  Can be null.
		 */
		int getOrder(Group g);

		/**
		 * Group.getEltOrder calls this with positive exponents.
		 */
		GroupElt power(int exponent);
	}

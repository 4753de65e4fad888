/*
 * Holds a finite group as an explicit set of elements and answers the Group queries from that set.
 * Elements come from a caller's set or from closing a list of generators under multiplication.
 * Conjugacy classes are built once by makeConjCl, on the first call to getConjClassNum,
 * getConjClass or getConjClassIndex. makeConjCl stores both the class array and an
 * element-to-index map, and all three methods read from them.
 */
package mimeria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
	 * A group whose elements will not change, given explicitly as
	 * a set.
	 */
	public class HashGroup extends Group
	{
		final HashSet elts;
		/**
		 * With make_copy false the caller's set is used directly, so later changes to elts0 show
		 * up in this group.
		 */
		HashGroup(HashSet elts0, boolean make_copy)
		{
			elts = make_copy ? (HashSet)elts0.clone() : elts0;
		}

		/**
		 * Generates the group from the given generators by
		 * multiplying with them until no new elements appear.
		 */
		public HashGroup(GroupElt[] generators)
		{
			if(generators == null || generators.length == 0)
				throw new IllegalArgumentException("Need at least one generator.");
			elts = new HashSet();
			elts.add(generators[0].getIdentity());
			ArrayList work = new ArrayList();
			// Each pass left-multiplies every element found so far by each generator. The loop
			// ends when a pass adds nothing, that is, when the size equals the snapshot taken
			// before the pass.
			do {
				work.clear();
				// Iterating over a snapshot lets the pass add to elts while the iteration is still
				// running.
				work.addAll(elts);
				for(int g=0; g < generators.length; g++) {
					GroupElt gen_g = generators[g];
					Iterator it_ = work.iterator();
					while(it_.hasNext()) {
						GroupElt e = (GroupElt)it_.next();
						elts.add(gen_g.mult(e));
					}
				}
			} while(elts.size() != work.size());
		}

		public HashGroup(Set elts0)
		{
			elts = new HashSet(elts0.size());
			elts.addAll(elts0);
		}

		// ImmutableSet
		public boolean contains(Object x)
			{ return elts.contains(x); }

		/**
		 * Removal is refused so the group cannot be changed through its iterator.
		 */
		public Iterator iterator() {
			final Iterator iter = elts.iterator();
			return new Iterator() {
				public boolean hasNext() { return iter.hasNext(); }
				public Object next() { return iter.next(); }
				public void remove() { throw new UnsupportedOperationException(); }
			};
		}

		public int size() { return elts.size(); }

		// Group

		// Conjugacy classes and the map from element to class index,
		// computed lazily by makeConjCl().
		Set[] conjCl = null;
		HashMap conjClMap = null;

		public int getConjClassNum()
		{
			if(conjCl==null) makeConjCl();
			return conjCl.length;
		}

		public Set getConjClass(int i)
		{
			if(conjCl==null) makeConjCl();
			return conjCl[i];
		}

		public int getConjClassIndex(GroupElt elt)
		{
			if(conjCl==null) makeConjCl();
			return ((Integer)conjClMap.get(elt)).intValue();
		}

		/**
		 * Each class starts from one unclassified element x0, which is conjugated by one
		 * representative per coset of its centralizer, so the class size equals the centralizer's
		 * index.
		 */
		void makeConjCl()
		{
			ArrayList tempList = new ArrayList();
			HashSet unclassified = new HashSet(this);
			while(!unclassified.isEmpty()) {
				GroupElt x0 = (GroupElt)unclassified.iterator().next();
				Subgroup sg0 = this.getCentralizer(x0);
				Set conjClass;
				// A TreeSet makes getFirstOrSome return the smallest element, which gives a stable
				// class representative.
				if(x0 instanceof Comparable)
					conjClass = new TreeSet();
				else
					conjClass = new HashSet(sg0.getIndex());
				// Conjugate x0 by each coset representative of its centralizer.
				Iterator it_ = sg0.cosetReps();
				while(it_.hasNext()) {
					GroupElt cosRep = (GroupElt)it_.next();
					GroupElt xi = x0.conjugate(cosRep);
					conjClass.add(xi);
					unclassified.remove(xi);
				}
				tempList.add(conjClass);
			}
			// Puts the identity's class at index 0, which Group.getIdentity relies on.
			Collections.sort(tempList,getClassComparator());

			conjCl = new Set[tempList.size()];
			conjClMap = new HashMap(order());
			for(int i=0; i < conjCl.length; i++) {
				Set conjClass = (Set)tempList.get(i);
				if(conjClass instanceof SortedSet)
					conjCl[i] = Collections.unmodifiableSortedSet((SortedSet)conjClass);
				else
					conjCl[i] = Collections.unmodifiableSet(conjClass);
				Integer iI = new Integer(i); // same Integer constant
				Iterator it_ = conjClass.iterator();
				while(it_.hasNext()) {
					conjClMap.put(it_.next(),iI);
				}
			}
		}

		Comparator getClassComparator()
		{
			return new Comparator() {
				public int compare(
					Object o1,
					Object o2)
				{
					Set class1 = (Set)o1;
					Set class2 = (Set)o2;
					GroupElt elt1 = (GroupElt)getFirstOrSome(class1);
					GroupElt elt2 = (GroupElt)getFirstOrSome(class2);
					int elt1iI = elt1.isIdentity() ? 0 : 1;
					int elt2iI = elt2.isIdentity() ? 0 : 1;
					// The identity class comes first, then smaller classes: classes of sizes 3, 1
					// (identity) and 2 sort as 1, 2, 3.
					if(elt1iI != elt2iI) return elt1iI-elt2iI;
					else return class1.size() - class2.size();
				}
			};
		}
	}

package mimeria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
	 * A finite group is a finite set of group elements.  Subclasses
	 * should provide a specific way of representing elements, while
	 * the Group class just gives things that are independent of the
	 * particular representation.
	 */
	public abstract class Group extends ImmutableSet
	{
		protected CharTable charTable;

		/**
		 * Returns the number of conjugacy classes of this group.
		 */
		public abstract int getConjClassNum();

		/**
		 * Returns the set of all group elements in the specified
		 * conjugacy class.
		 */
		public abstract Set getConjClass(int num);

		/**
		 * Returns the index of the conjugacy class containing x.
		 */
		public abstract int getConjClassIndex(GroupElt x);

		/**
		 * Returns one element from the specified conjugacy class.
		 */
		public GroupElt getConjClassRep(int num)
		{
			return (GroupElt)getFirstOrSome(getConjClass(num));
		}

		static Object getFirstOrSome(Set s)
		{
			// A sorted class gives its least element, so the representative does not depend on
			// hash order. An empty set throws NoSuchElementException.
			if(s instanceof SortedSet)
				return ((SortedSet)s).first();
			else return s.iterator().next();
		}

		/**
		 * Returns the identity of the group.  The representative of
		 * conjugacy class 0 is used if it is the identity; otherwise
		 * the identity is obtained from it.
		 */
		public GroupElt getIdentity()
		{
			// Class 0 is expected to be the identity class, as HashGroup sorts it first. Asking
			// the representative covers groups whose class 0 is another class.
			GroupElt rep = getConjClassRep(0);
			if(rep.isIdentity()) return rep;
			return rep.getIdentity();
		}

		/**
		 * Returns a quick way to get one group element.  (It may or
		 * may not be the identity element.)
		 */
		GroupElt getOneElt()
		{
			return getConjClassRep(0);
		}

		/**
		 * Returns the number of group elements, in other words,
		 * the order of the group.
		 */
		public int order() { return size(); }

		/**
		 * Returns the number of group elements, in other words,
		 * the order of the group.
		 */
		public int getOrder() { return size(); }

		/**
		 * Returns the order of the specified group element.  If group
		 * is non-null and contains elt, the group order is used to
		 * compute it more efficiently.
		 */
		public static int getEltOrder(GroupElt elt, Group group)
		{
			// With the group order known, only a few powers are needed. Otherwise elt is
			// multiplied step by step, taking as many products as its order. The identity gives 1.
			if(group != null && group.contains(elt)) {
				int order = group.order();
				return getEltOrder(elt,order,NumThy.factor(order));
			}
			else {
				GroupElt acc = elt;
				int ans = 1;
				while(!acc.isIdentity()) {
					acc = acc.mult(elt);
					ans += 1;
				}
				return ans;
			}
		}

		/**
		 * Returns (hopefully quickly) the order of the specified group
		 * element elt.  This requires the group order, and factorization
		 * of that order.
		 */
		public static int getEltOrder(GroupElt elt, int order, int[][] fac)
		{
			// For each (p,k) in fac: divide out p^k, then multiply
			// p back in until elt^ans is the identity.

			int ans = order;

			// After each pass ans is the group order with the p-part replaced by the p-part of
			// elt's order, so after all primes it is elt's order. Example: order 12, fac
			// {{2,2},{3,1}}, elt of order 6. First 12 -> 3; elt^3 is not the identity, so ans
			// becomes 6. Then 6 -> 2; elt^2 is not the identity, so ans becomes 6 again.
			for(int i=0; i < fac.length; i++) {
				int p = fac[i][0];
				int k = fac[i][1];
				// Dividing fac[i][1] times removes p completely only if fac[i][1] is the full
				// exponent of p in order. elt^order must also be the identity, or the result is
				// not elt's order.
				for(int j=0; j < k; j++) ans /= p;
				GroupElt acc = elt.power(ans); // Same as elt^ans
				while(!acc.isIdentity()) {
					// Raising to p multiplies the exponent by p, so acc stays equal to elt^ans.
					acc = acc.power(p); // Same as acc^p
					ans *= p;
				}
			}

			return ans;
		}

		/**
		 * Returns x^p for integer p.  Works for negative
		 * exponents as well as zero and positive ones.
		 */
		public static GroupElt power(GroupElt x, int p)
		{
			// Zero and one are answered directly, since the loop below needs p > 1.
			if(p == 0) return x.getIdentity();
			if(p == 1) return x;
			else if(p < 0) {
				// x^-p equals (x^-1)^p.
				return power(x.inverse(),-p);
			}
			else { // now p > 1
				GroupElt a = x.getIdentity();
				// At every step x^p * a equals the original power, so when p reaches 1 the answer
				// is x*a. Example p=5: a=x, p=4; x=x^2, p=2; x=x^4, p=1; result x^4*x = x^5.
				while(p>1) {
					if(p%2 == 1) {
						a = a.mult(x);
						p -= 1;
					}
					else {
						x = x.mult(x);
						p /= 2;
					}
				}
				return x.mult(a);
			}
		}

		/**
		 * Returns the centralizer of an element x in this group; i.e.
		 * the set {y in this group | xy=yx}.
		 */
		public Subgroup getCentralizer(final GroupElt elt)
		{
			HashSet centr = new HashSet();
			Iterator it = this.iterator();
			while(it.hasNext()) {
				GroupElt x = (GroupElt)it.next();
				if(x.commutesWith(elt)) centr.add(x);
			}
			return new Subgroup(this,new HashGroup(centr,false));
		}

		/**
		 * Returns true if this group is abelian.
		 */
		public boolean isAbelian()
		{
			int c = getConjClassNum();
			for(int ic=0; ic < c; ic++) {
				// A group is abelian exactly when every conjugacy class has one element.
				if(getConjClass(ic).size() > 1) return false;
			}
			return true;
		}

		/**
		 * Returns the center of this group, as a Subgroup.
		 */
		public Subgroup getCenter()
		{
			int c = getConjClassNum();
			HashSet ans = new HashSet();
			for(int i=0; i < c; i++) {
				// Singleton classes are exactly the central elements, so their union is the
				// center.
				if(getConjClass(i).size() == 1)
					ans.add(getConjClassRep(i));
			}
			return new Subgroup(this,new AbelianGroup(ans,false));
		}

		/**
		 * Returns true if elt lies in the center of the group.  This
		 * is equivalent to elt being in a conjugacy class of size one.
		 */
		public boolean isCentral(GroupElt elt)
		{
			return getConjClass(getConjClassIndex(elt)).size() == 1;
		}

		/**
		 * Returns the commutator subgroup, built from the identity
		 * and the commutators of non-central elements.
		 */
		public Subgroup getCommutatorSubgroup()
		{
			HashSet ans = new HashSet();
			ans.add(getIdentity());
			Iterator it = this.iterator();
			while(it.hasNext()) {
				GroupElt a = (GroupElt)it.next();
				// A commutator with a central element is the identity, which is already added, so
				// central elements on either side are skipped.
				if(isCentral(a)) continue;
				Iterator it2 = this.iterator();
				while(it2.hasNext()) {
					GroupElt b = (GroupElt)it2.next();
					if(isCentral(b)) continue;
					GroupElt inv = b.inverse();
					GroupElt conj = b.conjugate(a);
					GroupElt com = conj.mult(inv);
					ans.add(com);
				}
			}
			return new Subgroup(this,new HashGroup(ans,false));
		}

		/**
		 * Returns true if the order of this group divides the order
		 * of H and H contains all elements of this group.
		 */
		public boolean isSubgroupOf(Group H)
		{
			// Lagrange's theorem gives a cheap rejection before the element-by-element test.
			if(H.order() % order() != 0) return false;
			return H.containsAll(this);
		}

		/**
		 * Returns a Sylow p-subgroup of this group.<br>
		 * If the group is abelian, the abelian decomposition is used.
		 * If p divides the order of the center Z, the Sylow subgroup
		 * Q of Z is taken, and the preimage of a Sylow p-subgroup of
		 * G/Q is returned.  Otherwise the largest conjugacy class whose
		 * size is not divisible by p is chosen, and a Sylow p-subgroup
		 * of the centralizer of its representative is computed
		 * recursively.
		 */
		public Subgroup getSylow(int p)
		{
			p = Math.abs(p);
			if(!NumThy.isPrime(p))
				throw new IllegalArgumentException(p+" is not prime.");
			if(isAbelian()) return new AbelianGroup(this).getSylow(p);
			AbelianGroup Ctr = (AbelianGroup)getCenter().sg();
			// Here a Sylow p-subgroup Q of the center is normal in G. The preimage of a Sylow
			// p-subgroup of G/Q then has order |Q| times the p-part of |G/Q|, which makes it a
			// Sylow p-subgroup of G.
			if(Ctr.order()%p == 0) {
				PGroup Q = (PGroup)Ctr.getSylow(p).sg();
				QuotientGroup Qmod = new QuotientGroup(new Subgroup(this,Q));
				Homomorphism m = Qmod.getQuotientMap();
				Group sylowOfQuotient = Qmod.getSylow(p).sg();
				HashSet ans_ = m.inverseImage(sylowOfQuotient);
				PGroup ans = new PGroup(ans_,false,p);
				return new Subgroup(this,ans);
			}
			int jSave = -1;
			// Starting maxCard at 1 skips central classes. A class size not divisible by p means
			// the centralizer of its representative has index prime to p, so it contains a full
			// Sylow p-subgroup of G. The largest such class gives the smallest centralizer to
			// recurse into.
			int maxCard = 1;
			int c = getConjClassNum();
			for(int j=0; j < c; j++) {
				int card = this.getConjClass(j).size();
				if(card%p != 0 && card > maxCard) {
					jSave = j;
					maxCard = card;
				}
			}
			// jSave stays -1 when every non-central class has size divisible by p.
			if(jSave >= 0) {
				Group Centralizer = this.getCentralizer(this.getConjClassRep(jSave)).sg();
				Group Q = Centralizer.getSylow(p).sg();
				return new Subgroup(this,Q);
			}
			else
				throw new RuntimeException("Recursive step of getSylow("+p+")"+" failed.");
		}

		/**
		 * Returns the character table of this group, computing it on
		 * the first call.  Problems found while filling it in are
		 * reported on standard output instead of being thrown.
		 */
		public CharTable getCharTable()
		{
			// charTable is set before filling because fillInCharTable adds into it. It stays
			// cached even when filling fails, so later calls return the same incomplete table
			// instead of retrying.
			if(charTable == null) {
				charTable = new CharTable(this);
				try {
					fillInCharTable();
					if(!charTable.isFull())
					  throw new OrthonormalityException("It's not full for some reason.");
				}
				catch(Exception e) {
					System.out.println("Warning: charTable for "+
						this.toString()+" has a problem:\n"+e.getMessage());
				}

				// Collections.sort is stable, so characters with equal keys keep the order in
				// which they were found.
				Comparator comp = getCharComparator();
				if(comp != null) {
					Collections.sort(charTable.charList, comp);
				}
			}
			return charTable;
		}

		/**
		 * Fills in the irreducible characters of charTable.  The
		 * trivial group gets a single character; otherwise Brauer's
		 * method is used.
		 */
		protected void fillInCharTable()
			throws OrthonormalityException, PariNotFoundException
		{
			// The trivial group has exactly one irreducible character.
			if(this.order()==1) {
				GpCharacter one = new GpCharacter(this,GpCharacter.TRIVIAL);
				charTable.add(one);
				return;
			}
			fillInCharTableBrauer();
		}

		/**
		 * This method returns as an enumeration of Subgroup types,
		 * all the cyclic subgroups of this Group, up to conjugacy.
		 * It's just one representative C_n from each conjugacy class
		 * of cyclic subgroups.
		 */
		public Enumeration cyclicSubgpsUpToConj()
		{
			// For each conjugacy class not yet covered, take the cyclic
			// group generated by its representative, and mark the
			// classes of all its generators as covered.
			ArrayList ans = new ArrayList();
			int c = this.getConjClassNum();
			boolean[] done = new boolean[c];
			for(int j=0; j < c; j++) {
				if(done[j]) continue;
				GroupElt rep = this.getConjClassRep(j);
				C_n C = new C_n(rep);
				int order = C.order();
				Subgroup C_asSg = new Subgroup(this,C);
				ans.add(C_asSg);
				int i = -1; // elt = C_n.power(i)
				Iterator it_ = C.iterator();
				while(it_.hasNext()) {
					GroupElt elt = (GroupElt)it_.next();
					i += 1;
					// i is the position in C's iteration, taken as the exponent of rep. The powers
					// with gcd(order,i)=1 are the generators of C. A class holding one of them
					// would yield a conjugate of C, so it is marked done. Class j itself is marked
					// at i=1, or at i=0 when the order is 1.
					if(NumThy.gcd(order,i) == 1)
						done[this.getConjClassIndex(elt)] = true;
				}
			}
			// The enumeration walks a finished list.
			final Iterator iter = ans.iterator();
			return new Enumeration() {
				public boolean hasMoreElements () { return iter.hasNext(); }
				public Object nextElement() { return iter.next(); }
			};
		}

		/**
		 * This method returns as an enumeration of ProductGroups
		 * the maximal elementary subgroups found in this Group.
		 */
		public Enumeration elementarySubgps()
		{
			HashSet elemSgs = new HashSet();
			if(this.order() > 1) {
				// foreach prime p | order of this:
				//   P = Sylow p-subgroup
				//   foreach subgroup H of P:
				//     foreach cyclic K in centralizer of H (up to conj)
				//     with p not dividing order(K):
				//       add HxK unless it lies in one already found,
				//       and drop those that lie in HxK

				int[][] fGroup_order = NumThy.factor(this.order());
				for(int fo=0; fo < fGroup_order.length; fo++) {
					int p = fGroup_order[fo][0];
					PGroup sylowP = (PGroup)this.getSylow(p).sg();
					Iterator it_ = sylowP.getSubgroups().iterator();
					while(it_.hasNext()) {
						PGroup hGroup = (PGroup)it_.next();
					
						Subgroup H = new Subgroup(this,hGroup);
						Enumeration it=H.getCentralizer().sg().cyclicSubgpsUpToConj();
					
						while(it.hasMoreElements()) {
							C_n KasC_n = (C_n)((Subgroup)it.nextElement()).sg();
							// K must have order prime to p for H x K to be p-elementary.
							if(KasC_n.order()%p != 0) {
								final ProductGroupInternal HxK = new ProductGroupInternal(hGroup,KasC_n);
								boolean add = true;
								// Only maximal products are kept. The new one is dropped if it
								// lies in one already kept. Kept ones lying inside it are removed
								// through the iterator, which avoids a
								// ConcurrentModificationException.
								Iterator itSes = elemSgs.iterator();
								while(itSes.hasNext()) {
									ProductGroupInternal HxK_ = (ProductGroupInternal)itSes.next();
									if(HxK.asInternal().isSubgroupOf(HxK_.asInternal())) {
										add = false; break;
									}
									else if(HxK_.asInternal().isSubgroupOf(HxK.asInternal())) {
										itSes.remove();
									}
								}
								if(add) elemSgs.add(HxK);
							}
						}
					}
				}
			}
			else
				elemSgs.add(new ProductGroupInternal(new PGroup(this,17),new C_n(this.getIdentity())));
			final Iterator iter = elemSgs.iterator();
			return new Enumeration() {
				public boolean hasMoreElements () { return iter.hasNext(); }
				public Object nextElement() { return iter.next(); }
			};
		}

		static final boolean debugCT = false;

		/**
		 * This method computes irreps by finding elementary
		 * subgroups of this Group, taking the irreps of those
		 * elementary subgroups, inducing upward, and using PARI
		 * to reduce the lattice spanned by all that.
		 */
		void fillInCharTableBrauer()
			throws OrthonormalityException, PariNotFoundException
		{
			// Induce every irreducible character of every elementary
			// subgroup HxK up to this group.
			ArrayList listOfReps = new ArrayList();
			// By Brauer's induction theorem, characters induced from elementary subgroups span all
			// virtual characters over the integers. The irreducible characters are therefore
			// integer combinations of listOfReps.
			Enumeration enumEleSubgps = this.elementarySubgps();
			while(enumEleSubgps.hasMoreElements()) {
				ProductGroupInternal HxK=
					(ProductGroupInternal)enumEleSubgps.nextElement();

				Subgroup HxKsg = new Subgroup(this,HxK.asInternal());
				Homomorphism HxK_to_external_hxk = HxK.homomToInternal().inverse();
				CharTable HxK_ct = HxK.getCharTable();
				int hxkCharCount = HxK_ct.size();
				for(int j=0; j < hxkCharCount; j++) {
					GpCharacter chj = HxK_ct.getChar(j);
					// HxK's characters live on its own elements, so they are pulled back to the
					// internal copy inside this group before inducing.
					GpCharacter chj_ = HxK_to_external_hxk.pullBack(chj);
					// Induce up to G
					GpCharacter chjG = HxKsg.Ind(chj_);
					listOfReps.add(chjG);
				}
			}

			int nra = listOfReps.size();
			ArrayList targetTable = new ArrayList();
			// Send the Gram matrix of inner products to PARI, e.g.
			// qf=[2,0,1;0,2,1;1,1,2];
			// and let qflllgram(qf,1) give the reduced basis.
			PariProcess P = null;
			try{
			StringBuffer sb = new StringBuffer();
			sb.append("qf=[");
			for(int i=0; i < nra; i++) {
				GpCharacter chi = (GpCharacter)listOfReps.get(i);
				for(int j=0; j < nra; j++) {
					GpCharacter chj = (GpCharacter)listOfReps.get(j);
					Complex ip = chi.innerProduct(chj);
					// Inner products of characters are integers. Rounding drops floating-point
					// error, so PARI receives an integer Gram matrix.
					sb.append(ip.roundToLong());
					if(j != nra-1) sb.append(',');
				}
				if(i != nra-1) sb.append(';');
			}
			sb.append("];");
			P = new PariProcess();
			P.send("default(output, 0);");
			P.send(sb.toString());
			P.send("qflllgram(qf, 1)");
			String rawOutput = P.receive();
			// One row per entry of listOfReps.
			int[][] irredPari = new int[nra][];
			int irredPari_rows = 0;
			int irredPari_cols = -1;
			// Each token between brackets and semicolons is one row. Its column count is the
			// number of commas plus one, and all rows must match.
			StringTokenizer stk = new StringTokenizer(rawOutput,"[];");
			while(stk.hasMoreTokens()) {
				String s = stk.nextToken();
				int nElts=1; for(int i=0; i < s.length(); i++) if(s.charAt(i)==',') nElts += 1;
				if(irredPari_cols < 0) irredPari_cols = nElts;
				else if(irredPari_cols != nElts)
					throw new RuntimeException("Pari output had uneven rows.");
				int[] irredPari_row = new int[nElts];
				StringTokenizer stk2 = new StringTokenizer(s,",");
				int irredPari_index=0;
				while(stk2.hasMoreTokens()) {
					String t = stk2.nextToken();
					irredPari_row[irredPari_index++] = Integer.parseInt(t.trim());
				}
				irredPari[irredPari_rows++] = irredPari_row;
			}
			GroupElt ident = this.getIdentity();
			// Each column of the PARI result is a linear combination
			// of listOfReps giving one candidate irrep.
			for(int i=0; i < irredPari_cols; i++) {
				// Column i holds the coefficients of one combination of listOfReps.
				GpCharacter sum = new GpCharacter(this,GpCharacter.ZERO);
				for(int j=0; j < nra; j++) {
					GpCharacter ch = (GpCharacter)listOfReps.get(j);
					sum = sum.sum(ch.sumTimes(irredPari[j][i]));
				}
				// A combination of norm zero is the zero character and is discarded. The value at
				// the identity is the degree, so a negative value means the combination is a
				// negated character, and it is flipped.
				if(sum.normSqInt() != 0) {
					if(sum.apply(ident).Re() < 0)
						sum = sum.sumTimes(-1);
					targetTable.add(sum);
				}
			}
			}
			catch(PariNotFoundException e) {
				// A missing PARI is passed on to the caller. Any other failure is printed, and the
				// method returns with nothing added, which getCharTable then reports as not full.
				throw e;
			}
			catch (Exception e) { e.printStackTrace(); return; }
			finally{if(P != null){try{P.destroy();}catch(Exception ex)
				{System.out.println("Can't destroy Pari process because");ex.printStackTrace();}}}

			// Place all the newly found irreps into charTable.
			for(Iterator it=targetTable.iterator(); it.hasNext(); ) {
				GpCharacter ch = (GpCharacter)it.next();
				charTable.add(ch);
			}
		}

		/**
		 * Returns a comparator to be used when sorting the irreps
		 * in the character table.  The default implementation
		 * sorts by degree.
		 */
		protected Comparator getCharComparator()
		{
			return charComparator;
		}

		private static final Comparator charComparator = new Comparator() {
			public int compare(Object a, Object b)
			{
				GpCharacter ch_a = (GpCharacter)a;
				GpCharacter ch_b = (GpCharacter)b;
				// Ascending by degree. Degrees are small positive integers, so the subtraction
				// cannot overflow.
				return ch_a.getDegree()-ch_b.getDegree();
			}
		};

		/**
		 * Returns, if one exists, a proper nontrivial normal
		 * subgroup H of this group G, by looking for the kernel
		 * of an irreducible character that is neither trivial nor
		 * the whole group.  If there is no such subgroup, null is
		 * returned.
		 */
		public Subgroup getProperNormalSubgroup()
		{
			for(Iterator it=getCharTable().getChars(); it.hasNext();) {
				Subgroup kern = ((GpCharacter)it.next()).getKernel();
				int kernOrder = kern.sg().order();
				// A character's kernel is always normal. The trivial character's kernel is the
				// whole group and a faithful character's is trivial, so only kernels strictly
				// between count. The first such kernel in table order is returned.
				if(1<kernOrder && kernOrder<this.order())
					return kern;
			}
			return null;
		}

		/**
		 * Returns true if this group is nontrivial and has no proper
		 * nontrivial normal subgroup.
		 */
		public boolean isSimple()
			{ return this.order()>1 && this.getProperNormalSubgroup()==null; }

		/**
		 * Returns a composition series of the group, i.e.  a list of
		 * subgroups G=G0 &gt; ... &gt; Gk = 1 such that Gi is a
		 * maximal normal subgroup of G_{i-1}.
		 */
		public List getCompositionSeries()
		{
			Subgroup maximalNormal = getProperNormalSubgroup();
			if(maximalNormal == null) {
				// Special case for simple (or trivial) groups.
				ArrayList ans = new ArrayList();
				// A trivial group gets an empty series, and a simple group a one-entry series.
				if(this.order() > 1)
					ans.add(new Subgroup(this,Subgroup.TRIVIAL));
				return ans;
			}
			Group remainder = maximalNormal.sg();
			// Composition series of the normal subgroup.
			List compSeries = remainder.getCompositionSeries();
			QuotientGroup grBar = new QuotientGroup(maximalNormal);
			Homomorphism q = grBar.getQuotientMap();
			Object[] comps = grBar.getCompositionSeries().toArray();
			// Find preimage of each group in the composition series
			// of the quotient, and put them in front of the series
			// of the normal subgroup.
			int csLen = comps.length;
			HashSet[] rPreimages = new HashSet[csLen];
			HashSet[] bPreimages = new HashSet[csLen];
			for(int i=0; i < csLen; i++) {
				rPreimages[i] = new HashSet();
				bPreimages[i] = new HashSet();
			}
			Iterator it_ = this.iterator();
			while(it_.hasNext()) {
				GroupElt elt = (GroupElt)it_.next();
				GroupElt comp = (GroupElt)q.get(elt);
				// The quotient series is descending, so once comp misses the smaller group of step
				// i, it misses every later step and the loop stops. rPreimages[i] and
				// bPreimages[i] collect preimages of the larger and smaller group of step i.
				for(int i=0; i < csLen; i++) {
					Subgroup subgp = (Subgroup)comps[i];
					if(subgp.getGroup().contains(comp))
						rPreimages[i].add(elt);
					if(subgp.getSubgroup().contains(comp))
						bPreimages[i].add(elt);
					else break;
				}
			}
			ArrayList ans = new ArrayList(compSeries);
			// Inserting at the front from the last step keeps the quotient steps in descending
			// order ahead of the series of maximalNormal. The last smaller preimage is the
			// preimage of the identity, which is maximalNormal itself, so the two parts join.
			for(int i=csLen-1; i >= 0; i--) {
				Subgroup newGroup =
					new Subgroup(
						new HashGroup(rPreimages[i],false),
						new HashGroup(bPreimages[i],false));
				ans.add(0,newGroup);
			}
			return ans;
		}

		/**
		 * Returns a string classifying a group of order 8.  For any
		 * other order, just the order is described.  Non-abelian
		 * groups are told apart by their number of elements of
		 * order 4.
		 */
		public String describeOrder8()
		{
			if(this.order() != 8)
				return "order "+this.order();
			if(this.isAbelian()) // C_8, C_4 x C_2, C_2 x C_2 x C_2
				return (new AbelianGroup(this)).toString();
			int eltsOfOrder4 = 0;
			// Every element order divides 8, so the fast order computation applies with a fixed
			// factorization.
			int[][] fGroup_order = NumThy.factor(8);
			Iterator it = this.iterator();
			while(it.hasNext()) {
				GroupElt x = (GroupElt)it.next();
				if(getEltOrder(x,8,fGroup_order)==4) eltsOfOrder4 += 1;
			}
			// A non-abelian group of order 8 is either dihedral, with 2 elements of order 4, or
			// quaternion, with 6.
			switch(eltsOfOrder4) {
				case 2:
					return "D_2*4";
				case 6: return "Q_8";
				default: throw new RuntimeException("Algorithm incorrect.");
			}
		}

		/**
		 * Prints information about this group.
		 */
		public static void printTest(Group testgp)
		{
			System.out.println("Here are the elements :");
			Iterator it_ = testgp.iterator();
			while(it_.hasNext()) {
				GroupElt x = (GroupElt)it_.next();
				System.out.println(x);
			}
			System.out.println("This group has order "+testgp.order()+".");
			int cNum = testgp.getConjClassNum();
			for(int i=0; i < cNum; i++) {
				Set cl_i = testgp.getConjClass(i);
				System.out.println("--- Conjugacy class (cardinality "+cl_i.size()+") ---");
				Iterator it2 = cl_i.iterator();
				while(it2.hasNext()) {
					System.out.println(it2.next());
				}
			}
		}

		public static void tableTest(Group testgp, String groupName)
			throws OrthonormalityException
		{
			CharTable ct = testgp.getCharTable();
			JFrame f = ct.getJFrame(true);
			if(groupName != null && !groupName.equals(""))
				f.setTitle("Character Table of "+groupName);
			f.show();
			System.out.println();
			GpCharacter regRep = new GpCharacter(testgp,GpCharacter.REGULAR);
			System.out.println(regRep);
			System.out.println("   = "+ct.decompose(regRep));
			if(testgp instanceof PermGp) {
				GpCharacter std = new GpCharacter(testgp,GpCharacter.STANDARD);
				GpCharacter stdDual = std.dual();
				stdDual.setName("std'");
				System.out.println(stdDual);
				System.out.println("   = "+ct.decompose(stdDual));
				GpCharacter stdXstd = std.tensor(std);
				stdXstd.setName("std*std");
				System.out.println(stdXstd);
				System.out.println("   = "+ct.decompose(stdXstd));
				GpCharacter stdWedge2 = std.wedge2();
				stdWedge2.setName("Wedge^2(std)");
				System.out.println(stdWedge2);
				System.out.println("   = "+ct.decompose(stdWedge2));
				GpCharacter stdSym2 = std.sym2();
				stdSym2.setName("Sym^2(std)");
				System.out.println(stdSym2);
				System.out.println("   = "+ct.decompose(stdSym2));
			}
		}

		static void compositionSeriesTest(Group g)
		{
			List compSeries = g.getCompositionSeries();
			int csLen = compSeries.size();
			System.out.println();
			System.out.println("%%% Composition Series (descending) %%%");
			StringBuffer sb = new StringBuffer();
			sb.append("Orders:");
			for(int i=0; i < csLen; i++) {
				Subgroup subgp_i = (Subgroup)compSeries.get(i);
				sb.append(' '); sb.append(subgp_i.getIndex());
			}
			System.out.println(sb.toString());
			System.out.println("Subgroups:");
			System.out.println("G");
			for(int i=0; i < csLen; i++) {
				Subgroup subgp_i = (Subgroup)compSeries.get(i);
				System.out.println(subgp_i.sg().toString());
			}
		}
}

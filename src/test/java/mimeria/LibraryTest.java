/*
 * Checks the group library on small groups whose answers can be worked out by hand: Sylow
 * subgroups, centres, commutator subgroups, abelian groups in Smith normal form, subgroups of
 * p-groups, induction and restriction, quotients, homomorphisms given by generator images and the
 * cells of a character table. Each test builds its own groups, so no state passes between tests;
 * perm is also called from PariTest.
 */
package mimeria;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The library calls that need no GP-Pari, through the project's own groups. */
class LibraryTest
{
	static PermGpElt perm(int degree, String cycles)
	{
		return PermGpElt.parseCycles(degree, cycles);
	}

	@Test
	void sylowCentreCommutatorCentralizerAndOrder8()
	{
		// S_4 has order 24 = 8 * 3, so its Sylow 2-subgroup has order 8 and its Sylow 3-subgroup
		// order 3; 4 is not prime, so getSylow(4) must throw.
		S_n s4 = new S_n(4);
		Group sylow2 = s4.getSylow(2).sg();
		assertEquals(8, sylow2.order());
		assertTrue(sylow2.isSubgroupOf(s4));
		assertEquals("D_2*4", sylow2.describeOrder8());
		assertEquals(3, s4.getSylow(3).sg().order());
		assertThrows(IllegalArgumentException.class, () -> s4.getSylow(4));
		// The centralizer of (0 1) is generated by (0 1) and (2 3), order 4; the centre is trivial
		// and the commutator subgroup is A_4, order 12.
		assertEquals(4, s4.getCentralizer(perm(4, "(0 1)")).sg().order());
		assertEquals(1, s4.getCenter().sg().order());
		Subgroup derived = s4.getCommutatorSubgroup();
		assertEquals(12, derived.sg().order());
		assertTrue(derived.isNormal());
		// Up to conjugacy the cyclic subgroups are generated by the identity, (0 1), (0 1)(2 3),
		// (0 1 2) and (0 1 2 3), five in all.
		assertEquals(5, Collections.list(s4.cyclicSubgpsUpToConj()).size());

		Q_8 q8 = new Q_8();
		assertEquals(2, q8.getCenter().sg().order());
		assertEquals("Q_8", q8.describeOrder8());
		assertEquals(2, q8.getCommutatorSubgroup().sg().order());
		assertEquals("C_8", new C_n(8).describeOrder8());
		assertEquals("order 6", new S_n(3).describeOrder8());
	}

	@Test
	void abelianPermutationGroupInSmithNormalForm() throws Exception
	{
		// The generators move disjoint points and so commute: orders 2 and 6 give an abelian group
		// of order 12 with twelve linear characters.
		PermGp g = new PermGp(new PermGpElt[] {perm(7, "(0 1)"), perm(7, "(2 3)(4 5 6)")});
		AbelianGroup a = new AbelianGroup(g);
		assertEquals("C_6 X C_2", a.toString());
		Homomorphism to = a.getIsomToSNF(), from = a.getIsomFromSNF();
		for (Object x : a)
			assertEquals(x, from.apply(to.apply((GroupElt)x)));
		assertEquals(12, a.getCharTable().size());
		assertTrue(a.getCharTable().isFull());
		assertEquals(4, a.getSylow(2).sg().order());
		assertThrows(IllegalArgumentException.class, () -> new AbelianGroup(new S_n(3)));

		// Elements that are themselves pairs stay whole inside each cyclic factor of the SNF.
		AbelianGroup c6c4 = new AbelianGroup(new ProductGroup(new C_n(6), new C_n(4)));
		// C_6 X C_4 has order 24; its invariant factors are gcd 2 and lcm 12, hence C_12 X C_2,
		// and the SNF round trip is checked both ways.
		assertEquals("C_12 X C_2", c6c4.toString());
		assertEquals(24, c6c4.getCharTable().size());
		assertTrue(c6c4.getCharTable().isFull());
		for (Object x : c6c4)
			assertEquals(x, c6c4.getIsomFromSNF().apply(c6c4.getIsomToSNF().apply((GroupElt)x)));
		for (Object y : c6c4.getSNF())
			assertEquals(y, c6c4.getIsomToSNF().apply(c6c4.getIsomFromSNF().apply((GroupElt)y)));
	}

	@Test
	void parabolicsOfPSL3b()
	{
		PSL3b psl3b = new PSL3b(2);
		// Subgroups are compared as sets of elements, so the check relies on the elements' equals
		// and hashCode.
		Set p21 = new HashSet(psl3b.getParabolic21().sg());
		assertEquals(new HashSet(new PSL3(2).getParabolic21().sg()), p21);
		assertNotEquals(new HashSet(psl3b.getParabolic12().sg()), p21);
	}

	@Test
	void pGroupSubgroups()
	{
		// D_8 has three subgroups of index 2; the HashSet drops any subgroup listed twice before
		// counting.
		PGroup d8 = (PGroup)new S_n(4).getSylow(2).sg();
		assertEquals(3, d8.getMaximalSubgroups().size());
		// 1 of order 8, 3 of order 4, 5 of order 2 and the trivial group.
		assertEquals(10, new HashSet(d8.getSubgroups()).size());
		assertThrows(IllegalArgumentException.class, () -> new PGroup(new S_n(3), 2));

		// Only kernels of index p are maximal: C_9 has C_3 alone, and each order once.
		PGroup c9 = new PGroup(new C_n(9), 3);
		assertEquals(1, c9.getMaximalSubgroups().size());
		assertEquals(3, c9.getSubgroups().size());
	}

	@Test
	void mutatorsOfImmutableSetsAndHomomorphismsThrow()
	{
		Set elements = new HashSet(Arrays.asList(1, 2));
		// Only iterator and size are given; each mutator must throw and the backing set keeps both
		// elements.
		ImmutableSet set = new ImmutableSet() {
			public Iterator iterator() { return elements.iterator(); }
			public int size() { return elements.size(); }
		};
		assertThrows(UnsupportedOperationException.class, () -> set.remove(1));
		assertThrows(UnsupportedOperationException.class, () -> set.removeAll(elements));
		assertThrows(UnsupportedOperationException.class, () -> set.retainAll(Set.of()));
		assertThrows(UnsupportedOperationException.class, set::clear);
		assertEquals(2, elements.size());

		Map pairs = new HashMap(Map.of(1, 2));
		Homomorphism map = new Homomorphism() {
			public Set entrySet() { return pairs.entrySet(); }
		};
		assertThrows(UnsupportedOperationException.class, () -> map.remove(1));
		assertThrows(UnsupportedOperationException.class, map::clear);
		assertEquals(1, pairs.size());
	}

	@Test
	void restrictionInductionAndQuotient()
	{
		D_2n d8 = new D_2n(4);
		Subgroup rot = d8.getCyclicSubgroup();
		CharTable c4 = rot.sg().getCharTable();
		// D_2n(4) has order 8 with a rotation subgroup of order 4; inducing a degree-1 character
		// through index 2 gives degree 2, and restricting back splits it into chi1 and its
		// conjugate chi3.
		GpCharacter ind = rot.Ind(c4.getChar(1));
		assertTrue(ind.isIrreducible());
		assertEquals(2, ind.getDegree());
		assertEquals("chi1 + chi3", c4.decompose(rot.Res(ind)));
		assertThrows(IllegalArgumentException.class, () -> rot.Ind(ind));

		// The centre of D_8 has order 2, so the quotient has order 4 and its map a kernel of order
		// 2.
		QuotientGroup quot = new QuotientGroup(new Subgroup(d8, d8.getCenter().sg()));
		assertEquals(4, quot.order());
		assertTrue(quot.isAbelian());
		assertEquals(2, quot.getQuotientMap().getKernelOrder());
		assertThrows(IllegalArgumentException.class,
			() -> new QuotientGroup(new Subgroup(d8, new C_n(perm(4, "(0 1)")))));
	}

	@Test
	void homomorphismsFromGenerators()
	{
		S_n s3 = new S_n(3);
		C_n c2 = new C_n(2);
		GroupElt gen = c2.getGenerator(), one = c2.getIdentity();
		PermGpElt[] gens = {perm(3, "(0 1)"), perm(3, "(0 1 2)")};
		// Images follow generator order: the transposition goes to the generator of C_2 and the
		// 3-cycle to the identity, giving the sign map with kernel A_3.
		HashHomom sign = HashHomom.make(s3, gens, c2, new GroupElt[] {gen, one});
		assertEquals(3, sign.getKernelOrder());
		assertEquals(new GpCharacter(s3, GpCharacter.SIGN), sign.pullBack(c2.getCharTable().getChar(1)));
		// The 3-cycle cubes to the identity, so no homomorphism can send it to an element of order
		// 2; make answers null.
		assertNull(HashHomom.make(s3, gens, c2, new GroupElt[] {gen, gen}));
		assertThrows(IllegalArgumentException.class,
			() -> HashHomom.make(s3, new GroupElt[] {gens[0]}, c2, new GroupElt[] {gen}));

		C_n c3 = new C_n(3);
		HashHomom iso = HashHomom.make(c3, new GroupElt[] {c3.getGenerator()},
			c3, new GroupElt[] {c3.getGenerator().inverse()});
		assertTrue(iso.isIsomorphism());
		assertEquals(c3.getGenerator(), iso.inverse().apply(c3.getGenerator().inverse()));

		ProductGroup c2c3 = new ProductGroup(c2, c3);
		Homomorphism pair = c2c3.getProductMorphism(c2c3.getProjection1(), c2c3.getProjection2());
		for (Object x : c2c3)
			assertEquals(x, pair.apply((GroupElt)x));
	}

	@Test
	void characterKernelsTypesAndTableModel()
	{
		CharTable s4 = new S_n(4).getCharTable();
		GpCharacter s3lift = s4.getChar(2), std = s4.getChar(3);
		assertEquals("s3lift", s3lift.getName());
		// s3lift factors through S_4 -> S_3, whose kernel is the Klein group of order 4; std is
		// faithful.
		assertEquals(4, s3lift.getKernel().sg().order());
		assertEquals(1, std.getKernel().sg().order());
		assertEquals("triv + s3lift + std", s4.decompose(std.sym2()));
		assertEquals("std*sgn", s4.decompose(std.wedge2()));
		// std tensor std is Sym^2 plus Wedge^2, so subtracting both leaves zero and adding s3lift
		// must decompose to s3lift alone.
		assertEquals("s3lift", s4.decompose(std.tensor(std).minus(std.sym2()).sum(std.wedge2().sumTimes(-1)).sum(s3lift)));

		CharTable q8 = new Q_8().getCharTable();
		GpCharacter dim2 = q8.getChar(4);
		// The degree-2 character of Q_8 is quaternionic, that of D_8 real, a nontrivial character
		// of C_3 complex; dim2 is real-valued and so equals its dual.
		assertEquals(GpCharacter.QUATERNIONIC, dim2.getRealType());
		assertEquals(GpCharacter.REAL, new D_2n(4).getCharTable().getChar(4).getRealType());
		assertEquals(GpCharacter.COMPLEX, new C_n(3).getCharTable().getChar(1).getRealType());
		assertEquals(dim2, dim2.dual());

		// Five classes plus the name column give 6 columns; showing the type adds a seventh.
		// Column 0 holds the name, column 2 the value -2 of the degree-2 character.
		assertEquals(6, q8.getColumnCount());
		q8.setShowRealType(true);
		assertEquals(7, q8.getColumnCount());
		assertEquals("Type", q8.getColumnName(6));
		assertEquals("quaternionic", q8.getValueAt(4, 6));
		assertEquals("dim 2", q8.getValueAt(4, 0));
		assertEquals("-2", q8.getValueAt(4, 2).toString());
	}
}

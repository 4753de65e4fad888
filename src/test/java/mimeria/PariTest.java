/*
 * Computes character tables of groups through GP-Pari and checks the degrees that come back, along
 * with the printed output of two demo programs. Before any test the executable name is set to gp
 * by reflection; each test runs on its own thread and is stopped after 300 seconds.
 */
package mimeria;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Character tables through GP-Pari; gp from the package pari-gp stands for the dialogs' answer. */
@Timeout(value = 300, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PariTest
{
	@BeforeAll
	static void chooseGp() throws Exception
	{
		// setAccessible lets set write the field whatever its access; null is the receiver for a
		// static field.
		Field f = PariProcess.class.getDeclaredField("PARI_EXECUTABLE");
		f.setAccessible(true);
		f.set(null, "gp");
	}

	static int[] degrees(CharTable t)
	{
		// Degrees are read only from a full table, in the table's own character order.
		assertTrue(t.isFull(), "table not full");
		int[] d = new int[t.size()];
		for (int i = 0; i < d.length; i++) d[i] = t.getChar(i).getDegree();
		return d;
	}

	static List indices(List series)
	{
		List ans = new ArrayList();
		for (Object s : series) ans.add(((Subgroup)s).getIndex());
		return ans;
	}

	@Test
	void pariProcessDemo() throws Exception
	{
		String out = Printed.by(() -> PariProcess.main(new String[0]));
		assertTrue(out.contains("The discriminant of Q(cuberoot(1)) = -3"), out);
		assertTrue(out.contains("[1,1;12,1]"), out);
	}

	@Test
	void symmetricAndAlternatingGroupsOfDegreeSix()
	{
		// The squares of the degrees sum to the group order: 720 for S_6 and 360 for A_6.
		assertArrayEquals(new int[] {1, 1, 5, 5, 5, 5, 9, 9, 10, 10, 16},
			degrees(new S_n(6).getCharTable()));
		assertArrayEquals(new int[] {1, 5, 5, 8, 8, 9, 10}, degrees(new A_n(6).getCharTable()));
	}

	@Test
	void linearGroups() throws Exception
	{
		assertArrayEquals(new int[] {1, 1, 2, 2, 2, 3, 3, 4}, degrees(new GL(2, 3).getCharTable()));
		// PGL(3, p) equals PSL(3, p) when gcd(3, p - 1) = 1, as for p = 3 and p = 5, and so is
		// simple.
		assertFalse(new PGL(1, 3).isSimple());
		assertTrue(new PGL(3, 3).isSimple());
		assertTrue(new PGL(3, 5).isSimple());

		// The calls that PSL.main makes once n = 2 and p = 5 are typed in.
		PSL g = new PSL(2, 5);
		g.charTable = new CharTable(g);
		g.fillInCharTable();
		// The sort must follow fillInCharTable, since degrees reads characters in list order: 1,
		// 3, 3, 4, 5 for PSL(2,5), squares summing to 60.
		Collections.sort(g.charTable.charList, g.getCharComparator());
		assertArrayEquals(new int[] {1, 3, 3, 4, 5}, degrees(g.getCharTable()));
	}

	@Test
	void orthogonalGroupOfPSL3b() throws Exception
	{
		String out = Printed.by(() -> PSL3b.main(new String[] {"2"}));
		assertTrue(out.contains("W has order 6"), out);
		assertTrue(out.contains("getOrthogonalGroup(1) has order 6"), out);
		assertTrue(out.contains("Orders: 2 3"), out);
		assertFalse(out.contains("table missing"), out);
		assertTrue(out.contains("chi1 1 | -1 on PSO ab pulls back to W as"), out);
	}

	@Test
	void hessianGroupInPSL3Of7()
	{
		Group h = new PSL3(7).getHessianDiv216().sg();
		// The six degrees give 4 * 1 + 4 + 64 = 72.
		assertEquals(72, h.order());
		assertArrayEquals(new int[] {1, 1, 1, 1, 2, 8}, degrees(h.getCharTable()));
	}

	@Test
	void groupsGivenByGenerators()
	{
		HashGroup a5 = new HashGroup(new GroupElt[] {LibraryTest.perm(5, "(0 1 2)"), LibraryTest.perm(5, "(0 1 2 3 4)")});
		assertArrayEquals(new int[] {1, 3, 3, 4, 5}, degrees(a5.getCharTable()));
		assertTrue(a5.isSimple());
		// A_5 is simple, so its series is the single step of index 60; S_4 > A_4 > V > C_2 > 1
		// gives indices 2, 3, 2, 2.
		assertEquals(Arrays.asList(60), indices(a5.getCompositionSeries()));

		HashGroup s4 = new HashGroup(new GroupElt[] {LibraryTest.perm(4, "(0 1)"), LibraryTest.perm(4, "(0 1 2 3)")});
		assertArrayEquals(new int[] {1, 1, 2, 3, 3}, degrees(s4.getCharTable()));
		assertFalse(s4.isSimple());
		assertEquals(Arrays.asList(2, 3, 2, 2), indices(s4.getCompositionSeries()));

		PGroup d8 = (PGroup)new S_n(4).getSylow(2).sg();
		assertArrayEquals(new int[] {1, 1, 1, 1, 2}, degrees(d8.getCharTable()));
	}
}

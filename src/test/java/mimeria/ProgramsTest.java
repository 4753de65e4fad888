/*
 * Runs the command-line programs with fixed arguments and checks fragments of what they print,
 * captured by Printed. Several checks pin a character's values and its decomposition together,
 * because the decomposition is printed on the line after the values. Bad arguments must either
 * print a usage line or throw.
 */
package mimeria;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Each program's main, run as the README starts it, and what it must print. */
class ProgramsTest
{
	static int count(String text, String part)
	{
		// A quoted literal with limit -1 keeps trailing empty pieces, so pieces minus one counts
		// occurrences: "a--b--" split on "--" gives a, b and an empty piece, count 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void complexPrintsArithmeticOrUsage() throws Exception
	{
		// z = 1 + 2i and w = 3 + 4i: z * w = 3 - 8 + 10i and z * conj(w) = 3 + 8 + (6 - 4)i; a
		// single argument gets the usage line.
		String out = Printed.by(() -> Complex.main(new String[] {"1", "2", "3", "4"}));
		assertTrue(out.contains("z + w   = 4 + 6*I"), out);
		assertTrue(out.contains("z * w   = -5 + 10*I"), out);
		assertTrue(out.contains("z * wBar= 11 + 2*I"), out);
		assertTrue(out.contains("|z|     = " + Math.sqrt(5)), out);
		assertEquals("Arguments: a b c d", Printed.by(() -> Complex.main(new String[] {"1"})).trim());
	}

	@Test
	void permGpEltPrintsShapeSquareInverseConjugate() throws Exception
	{
		// Squaring (0 1 2)(3 4) removes the 2-cycle and inverting reverses each cycle; a point
		// repeated across cycles is rejected with a message naming it.
		String out = Printed.by(() -> PermGpElt.main(new String[] {"5", "(0 1 2)(3 4)"}));
		assertTrue(out.contains("Cycle shape: 3 2"), out);
		assertTrue(out.contains("Square: (0 2 1)"), out);
		assertTrue(out.contains("Inverse: (0 2 1)(3 4)"), out);
		assertTrue(out.contains("Conj by (0 1): (0 2 1)(3 4)"), out);
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
			() -> PermGpElt.main(new String[] {"3", "(0 1)(1 2)"}));
		assertEquals("Duplicate entry 1", e.getMessage());
	}

	@Test
	void matrixModpPrintsInversesProductsConjugatesOrUsage() throws Exception
	{
		// Nine arguments give x, y and p; x * y swaps the columns of x, and det x = -2 = 3 mod 5
		// with inverse 2, so x^-1 = 2 * [4 -2; -3 1] = [3 1; 4 2].
		String out = Printed.by(() -> MatrixModp.main(
			new String[] {"1", "2", "3", "4", "0", "1", "1", "0", "5"}));
		assertTrue(out.contains("All inverses mod 5 are correct."), out);
		assertTrue(out.contains("x * y = [2 1; 4 3]"), out);
		assertTrue(out.contains("x^-1 = [3 1; 4 2]"), out);
		assertTrue(out.contains("y x y^-1 = [4 3; 2 1]"), out);
		out = Printed.by(() -> MatrixModp.main(
			new String[] {"1", "2", "3", "0", "1", "4", "5", "6", "0", "7"}));
		assertTrue(out.contains("All inverses mod 7 are correct."), out);
		assertTrue(out.contains("x^-1 = [4 4 5; 6 6 3; 2 4 1]"), out);
		out = Printed.by(() -> MatrixModp.main(new String[] {"1", "2"}));
		assertTrue(out.startsWith("Arguments: either"), out);
	}

	@Test
	void cyclicGroupTable() throws Exception
	{
		String out = Printed.by(() -> C_n.main(new String[] {"6"}));
		assertTrue(out.contains("= chi0 + chi1 + chi2 + chi3 + chi4 + chi5"), out);
	}

	@Test
	void dihedralTablesAndDecompositions() throws Exception
	{
		String out = Printed.by(() -> D_2n.main(new String[] {"5"}));
		// The regular character holds each irreducible as often as its degree, so each degree-2
		// induced character appears twice.
		assertTrue(out.contains("= triv + [R=1 E=-1] + 2 * Ind(chi1) + 2 * Ind(chi2)"), out);
		assertTrue(out.contains("Wedge^2(std) 6 | -2 | 1 | 1\n   = 2 * [R=1 E=-1] + Ind(chi1) + Ind(chi2)"), out);
		out = Printed.by(() -> D_2n.main(new String[] {"4"}));
		assertTrue(out.contains("= triv + [R=1 E=-1] + sgn + [sgn twisted] + 2 * Ind(chi1)"), out);
		assertTrue(out.contains("Sym^2(std) 6 | 2 | 2 | 2 | 0\n   = 2 * triv + sgn + [sgn twisted] + Ind(chi1)"), out);
		assertThrows(IllegalArgumentException.class, () -> D_2n.main(new String[] {"2"}));
	}

	@Test
	void quaternionGroupElementsClassesAndTables() throws Exception
	{
		String out = Printed.by(() -> Q_8.main(new String[0]));
		assertTrue(out.contains("This group has order 8."), out);
		// Q_8 has five classes: {1}, {-1}, {i, -i}, {j, -j} and {k, -k}.
		assertEquals(5, count(out, "--- Conjugacy class"));
		assertTrue(out.contains("reg 8 | 0 | 0 | 0 | 0\n   = triv + chi01 + chi10 + chi11 + 2 * dim 2"), out);
		assertTrue(out.contains("reg 8 | 0 | 0 | 0 | 0\n   = triv + [R=1 E=-1] + sgn + [sgn twisted] + 2 * Ind(chi1)"), out);
	}

	@Test
	void symmetricAndAlternatingTablesUpToDegreeFive() throws Exception
	{
		String out = Printed.by(() -> S_n.main(new String[] {"4"}));
		// Degree checks: 1 + 1 + 2*2 + 3*3 + 3*3 = 24 for S_4, and 1 + 1 + 4*4 + 4*4 + 5*5 + 5*5 +
		// 6*6 = 120 for S_5.
		assertTrue(out.contains("= triv + sgn + 2 * s3lift + 3 * std + 3 * std*sgn"), out);
		assertTrue(out.contains("Wedge^2(std) 3 | -1 | -1 | 0 | 1\n   = std*sgn"), out);
		out = Printed.by(() -> S_n.main(new String[] {"5"}));
		assertTrue(out.contains("= triv + sgn + 4 * std + 4 * std*sgn + 5 * W + 5 * W' + 6 * wedge2(std)"), out);
		out = Printed.by(() -> A_n.main(new String[] {"5"}));
		// 1 + 3*3 + 3*3 + 4*4 + 5*5 = 60 for A_5.
		assertTrue(out.contains("= triv + 3 * Y + 3 * Z + 4 * std + 5 * W"), out);
	}

	@Test
	void productOfCyclicGroupsOrRefusal() throws Exception
	{
		String out = Printed.by(() -> ProductGroup.main(new String[] {"2", "3"}));
		assertTrue(out.contains("reg 6 | 0 | 0 | 0 | 0 | 0\n   = chi0*chi0 + chi0*chi1 + chi0*chi2 + chi1*chi0 + chi1*chi1 + chi1*chi2"), out);
		// Zero and a non-number both get the same one-line refusal.
		for (String bad : new String[] {"0", "x"})
			assertEquals("The arguments should be one or more positive integers.",
				Printed.by(() -> ProductGroup.main(new String[] {bad})).trim());
	}

	@Test
	void kleinGroupAndQuotientOfS4() throws Exception
	{
		String out = Printed.by(() -> QuotientGroup.main(new String[0]));
		// Cutting at the S_4 / V heading limits the class count to the quotient's part; if the
		// heading is missing, indexOf gives -1 and substring throws.
		String quotient = out.substring(out.indexOf("===== S_4 / V ====="));
		assertTrue(out.contains("This group has order 4."), out);
		assertTrue(quotient.contains("This group has order 6."), out);
		assertEquals(3, count(quotient, "--- Conjugacy class"));
		// S_4 / V is isomorphic to S_3, with classes of sizes 1, 2 and 3.
		assertTrue(quotient.contains("(cardinality 2)") && quotient.contains("(cardinality 3)"), out);
	}

	@Test
	void heckeAlgebraRelations() throws Exception
	{
		String out = Printed.by(() -> HeckeAlg_GL_B.main(new String[] {"2", "3"}));
		// 12 = 2 * 2 * 3 is the number of invertible upper triangular 2 by 2 matrices mod 3; the
		// runs with n = 3 also check the braid relation.
		assertTrue(out.contains("Dbl coset for [1 0; 0 1] has size 12"), out);
		assertTrue(out.contains("(s_0)^2 = p*(1) + (p-1)*(s_0) ...true"), out);
		out = Printed.by(() -> HeckeAlg_GL_B.main(new String[] {"3", "2"}));
		assertTrue(out.contains("(s_0)(s_1)(s_0) = (s_1)(s_0)(s_1) ...true"), out);
		assertTrue(out.contains("(s_1)^2 = p*(1) + (p-1)*(s_1) ...true"), out);
		out = Printed.by(() -> HeckeAlg_GL_U.main(new String[] {"2", "3"}));
		assertTrue(out.contains("All relations with T ...true."), out);
		assertTrue(out.contains("1 * ([0 2; 1 0])") && out.contains("3 * ([1 0; 0 1])"), out);
		out = Printed.by(() -> HeckeAlg_GL_U.main(new String[] {"3", "2"}));
		assertTrue(out.contains("(s_0)(s_1)(s_0) = (s_1)(s_0)(s_1) ...true"), out);
		out = Printed.by(() -> HeckeAlg_PGL_U.main(new String[] {"2", "3"}));
		assertTrue(out.contains("All relations with T ...true."), out);
		assertTrue(out.contains("2 * ([0 1; 2 0])") && out.contains("3 * ([1 0; 0 1])"), out);
		out = Printed.by(() -> HeckeAlg_PGL_U.main(new String[] {"3", "2"}));
		assertTrue(out.contains("(s_0)(s_1)(s_0) = (s_1)(s_0)(s_1) ...true"), out);
		// Only the last run's output is scanned for a relation that printed false.
		assertFalse(out.contains("false"), out);
	}
}

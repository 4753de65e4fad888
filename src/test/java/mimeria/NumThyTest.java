/*
 * Checks each NumThy routine on small inputs worked by hand, including 1, 0, negative arguments
 * and a residue with no inverse.
 */
package mimeria;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class NumThyTest
{
	@Test
	void rulesOfTheNumberTheory()
	{
		assertFalse(NumThy.isPrime(1));
		assertTrue(NumThy.isPrime(2));
		assertTrue(NumThy.isPrime(127));
		assertFalse(NumThy.isPrime(121));
		assertArrayEquals(new int[][] {{2, 2}, {3, 1}}, NumThy.factor(12));
		assertArrayEquals(new int[][] {{2, 3}, {7, 1}}, NumThy.factor(56));
		assertEquals(0, NumThy.factor(1).length);
		assertEquals(6, NumThy.gcd(6, 0));
		assertEquals(3, NumThy.gcd(-9, 12));
		assertEquals(12, NumThy.lcm(4, 6));
		// 1024 = 170 * 6 + 4; power(-4, 1, 7) first moves -4 to 3.
		assertEquals(1, NumThy.power(5, 0, 7));
		assertEquals(4, NumThy.power(2, 10, 6));
		assertEquals(3, NumThy.power(-4, 1, 7));
		assertEquals(4, NumThy.invModN(2, 7));
		// -4 is 3 mod 7 and 3 * 5 = 15 = 1 mod 7; 2 shares the factor 2 with 4.
		assertEquals(5, NumThy.invModN(-4, 7));
		assertThrows(ArithmeticException.class, () -> NumThy.invModN(2, 4));
		assertEquals(1, NumThy.primitiveRoot(2));
		assertEquals(3, NumThy.primitiveRoot(7));
		assertEquals(6, NumThy.primitiveRoot(41));
		// 8 * 3 * 7 / gcd(3, 1) = 168 and 5 * 24 / gcd(2, 4) = 60.
		assertEquals(BigInteger.valueOf(168), NumThy.orderPSL(3, 2));
		assertEquals(BigInteger.valueOf(5616), NumThy.orderPSL(3, 3));
		assertEquals(BigInteger.valueOf(60), NumThy.orderPSL(2, 5));
		assertEquals(BigInteger.ONE, NumThy.orderPSL(1, 5));
	}
}

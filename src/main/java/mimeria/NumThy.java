package mimeria;

import java.math.BigInteger;
import java.util.ArrayList;

/** Elementary number theory on ints: primes, factoring, gcd and arithmetic mod n.
*/
public class NumThy
{
	/** Returns true if n is a prime (so n >= 2). */
	public static boolean isPrime(int n)
	{
		if (n < 2)
			return false;
		for (int d = 2; d <= n / d; ++d)
			if (n % d == 0)
				return false;
		return true;
	}

	/**
	 * Returns the factorization of n >= 1 as rows {prime, exponent}, primes ascending;
	 * 12 gives {{2,2},{3,1}} and 1 gives no rows.
	 */
	public static int[][] factor(int n)
	{
		ArrayList rows = new ArrayList();
		for (int d = 2; d <= n / d; ++d)
		{
			int k = 0;
			while (n % d == 0)
			{
				n /= d;
				++k;
			}
			if (k > 0)
				rows.add(new int[] {d, k});
		}
		// What is left after dividing out every d with d*d <= n is 1 or a prime.
		if (n > 1)
			rows.add(new int[] {n, 1});
		return (int[][])rows.toArray(new int[rows.size()][]);
	}

	/** Returns the greatest common divisor, with gcd(n,0) = |n|. */
	public static int gcd(int a, int b)
	{
		a = Math.abs(a);
		b = Math.abs(b);
		while (b != 0)
		{
			int r = a % b;
			a = b;
			b = r;
		}
		return a;
	}

	/** Returns the least common multiple; 0 if either is 0. */
	public static int lcm(int a, int b)
	{
		if (a == 0 || b == 0)
			return 0;
		return Math.abs(a / gcd(a, b) * b);
	}

	/** Returns base^exp mod m, in [0, m), for exp >= 0. */
	public static int power(int base, int exp, int m)
	{
		long b = ((base % m) + m) % m;
		long ans = 1 % m;
		// Square and multiply on the binary digits of exp.
		while (exp > 0)
		{
			if (exp % 2 == 1)
				ans = ans * b % m;
			b = b * b % m;
			exp /= 2;
		}
		return (int)ans;
	}

	/** Returns the inverse of x mod n, in [0, n); x must be prime to n. */
	public static int invModN(int x, int n)
	{
		// Extended Euclid: at every step r0 = s0 * x mod n and r1 = s1 * x mod n.
		int r0 = ((x % n) + n) % n, r1 = n;
		int s0 = 1, s1 = 0;
		while (r1 != 0)
		{
			int q = r0 / r1;
			int t = r0 - q * r1;  r0 = r1;  r1 = t;
			t = s0 - q * s1;  s0 = s1;  s1 = t;
		}
		if (r0 != 1)
			throw new ArithmeticException(x + " is not invertible mod " + n + ".");
		return ((s0 % n) + n) % n;
	}

	/** Returns the least primitive root mod the prime p; 3 for p = 7. */
	public static int primitiveRoot(int p)
	{
		int[][] f = factor(p - 1);
		// g generates exactly when g^((p-1)/q) is not 1 for every prime q dividing p-1.
		for (int g = 1; g < p; ++g)
		{
			boolean generates = true;
			for (int i = 0; i < f.length && generates; ++i)
				if (power(g, (p - 1) / f[i][0], p) == 1)
					generates = false;
			if (generates)
				return g;
		}
		throw new IllegalArgumentException(p + " is not prime.");
	}

	/** Returns the order of PSL(n,p): p^(n(n-1)/2) (p^2-1)...(p^n-1) / gcd(n,p-1). */
	public static BigInteger orderPSL(int n, int p)
	{
		BigInteger bp = BigInteger.valueOf(p);
		BigInteger ans = bp.pow(n * (n - 1) / 2);
		for (int i = 2; i <= n; ++i)
			ans = ans.multiply(bp.pow(i).subtract(BigInteger.ONE));
		return ans.divide(BigInteger.valueOf(gcd(n, p - 1)));
	}
}

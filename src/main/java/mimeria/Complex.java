package mimeria;

public class Complex
{
// Member data
	private final double re, im;

// Static constants for frequently used Complexes
	public static final Complex ZERO = new Complex(0);
	public static final Complex ONE = new Complex(1);
	public static final Complex I = new Complex(0.0, 1.0);
	public static final Complex NEG_ONE = new Complex(-1);
	public static final Complex NEG_I = new Complex(0.0, -1.0);
	
// Constructors

	/** Create a new cplx number with real and imaginary parts re and im. */
	public Complex(double re, double im)
		{ this.re = re;  this.im = im; }

	/** Create a new Complex number with real part re and imaginary part 0.*/
	public Complex(double re)
		{  this.re = re;  this.im = 0.0; }
		
	public Complex(int re)
		{  this.re = re;  this.im = 0.0; }
		
	/** Get methods
	*/
	public final double Re()
		{  return re;  }
	
	public final double Im()
		{  return im;  }
	
	/**
	 * Returns a new object; parts are final, so values are never changed in place.
	 */
	public Complex add(Complex z)
		{  return new Complex(re + z.re, im + z.im);  }
	
	public Complex add(double v)
		{  return new Complex(re + v, im);  }
		
	public Complex add(int x)
		{  return new Complex(re + x, im);  }

	public Complex subtract(Complex z)
		{  return new Complex(re - z.re, im - z.im);  }

	public Complex subtract(double v)
		{  return new Complex(re - v, im);  }
		
	public Complex subtract(int x)
		{  return new Complex(re - x, im);  }
		
   	/**  Multiply by the cplx number z. */
	public Complex mult(Complex z)
	{
		// Three real multiplications instead of four: (re+im)(a+b) - ac - bd = re*b + im*a. For
		// (1+2i)(3+4i): ac=3, bd=8, e*f=21, giving -5 + 10i.
		double a  = z.re;
		double b  = z.im;
		double ac = re * a;
		double bd = im * b;
		double e  = re + im;
		double f  = a + b;
		return new Complex(ac - bd, e*f - ac - bd);
	}
		
   	/**  Multiply by the non-cplx number z. */
	public Complex mult(double z)
		{  return new Complex(re * z, im * z);  }
		
	public Complex mult(int z)
		{  return new Complex(re * z, im * z);  }
		
   	/**  Multiply by the conjugate of the cplx number z. */
	public Complex multByConj(Complex z)
	{
		double a  = z.re;
		// Same product as mult, with z's imaginary part negated, so no conjugate object is built.
		double b  = -z.im;
		double ac = re * a;
		double bd = im * b;
		double e  = re + im;
		double f  = a + b;
		return new Complex(ac - bd, e*f - ac - bd);
	}
		
	/**  Return the cplx conjugate of the cplx number. */
	public Complex conjugate()
	{
		// Since instances are immutable, returning this is fine. Note -0.0 == 0.0, so a
		// negative-zero part is kept.
		if (im == 0.0)
			return this;
		return new Complex(re, -im);
	}
	
  /** Returns e^((2*Pi*I)*k/n). */
	public static Complex getRootOf1(int k, int n)
	{
		if (n <= 0)
		{
			throw new IllegalArgumentException("n <= 0.");
		}
		// Moves r into [0, n) for negative k as well; k=-1, n=4 gives r=3, which returns NEG_I.
		int r = k % n;
		if (r < 0)
			r += n;
		
		// Quarter turns return exact constants, so cos(PI/2) does not leave about 6e-17 in the
		// real part.
		if (r == 0)
			return ONE;
		if (2 * r == n)
			return NEG_ONE;
		if (4 * r == n)
			return I;
		if (4 * r == 3 * n)
			return NEG_I;
		
		double arg = (2.0 * Math.PI * r) / n;
		return new Complex(Math.cos(arg), Math.sin(arg));
	}
		
	/** Return the norm of the cplx number. */
	public double norm()
	{
		// Without this, 0/0 below would give NaN.
		if (re == 0.0 && im == 0.0)
			return 0.0;
		// Divide the smaller part by the larger one.
		double x = Math.abs(re);
		double y = Math.abs(im);
		if (x >= y)
		{
			y = y / x;
			return x * Math.sqrt(1 + y*y);
		}
		x = x / y;
		return y * Math.sqrt(1 + x*x);
	}
	
   	/** Return the angle (argument) of the number.
   	*/
	public double arg()
	{
		if (re == 0.0 && im == 0.0)
			throw new ArithmeticException("Attempt to take arg(0).");
		return Math.atan2(im, re);
	}
	
   	/** Round the real part of the number to the closest long.  Useful for
   	*	dealing with Gaussian integers, when imaginary part should be
   	*	almost exactly zero.
   	*/
	public long roundToLong()
	{
		// The imaginary part is ignored.
		return Math.round(re);
	}

	public String toString()
	{
		if (re == 0.0 && im == 0.0)
			return "0";
		StringBuffer buf = new StringBuffer();
		if (re != 0.0)
		{
			// Whole values print without a trailing ".0".
			if (re == Math.floor(re))
				buf.append(Math.round(re));
			else
				buf.append(re);
		}
		if (re != 0.0 && im != 0.0)
			buf.append(" + ");
		if (im != 0.0)
		{
			if (im == Math.floor(im))
				buf.append(Math.round(im));
			else
				buf.append(im);
			buf.append("*I");
		}
		int len = buf.length();
	// Clean up minus sign
		for (int i = 0; i < len-2; i++)
		{
			if (buf.charAt(i) == '+' && buf.charAt(i+1) == ' '
			&& buf.charAt(i+2) == '-')
			{
				buf.setCharAt(i, '-');
				buf.setCharAt(i+1, ' ');
				buf.deleteCharAt(i+2);
				break;
			}
		}
	// Clean up 1*
		len = buf.length();
		// Starting at -1 lets a "1*" at the very start match. A '1' that follows a digit or '.' is
		// part of a longer number ("21*I", "0.1*I") and is kept. So "-1*I" becomes "-I" and "1 +
		// 1*I" becomes "1 + I". The break makes the stale len harmless.
		for (int i = -1; i < len-2; i++)
		{
			if (i != -1 && (Character.isDigit(buf.charAt(i)) || buf.charAt(i) == '.'))
				continue;
			if (buf.charAt(i+1) == '1' && buf.charAt(i+2) == '*')
			{
				buf.deleteCharAt(i+2);
				buf.deleteCharAt(i+1);
				break;
			}
		}		
		return buf.toString();
	}

    /** Write the cplx number in a way appropriate for Gaussian integers,
    *	rounding the real and imaginary parts, to get rid of tiny errors.
    */
	public String printAsGaussianInteger()
	{
		// Rounding first removes float noise; a part that rounds to 0 is left out.
		long realPart = Math.round(re);
		long imPart = Math.round(im);
		
	    if (realPart == 0 && imPart == 0)
	        return "0";
	    StringBuffer buf = new StringBuffer();
	    if (realPart != 0)
	        buf.append(realPart);
	    if (realPart != 0 && imPart != 0)
	        buf.append(" + ");
	    if (imPart != 0)
	    {
	        buf.append(imPart);
	        buf.append("*I");
	    }

		int len = buf.length();
	// Clean up minus sign
		for (int i = 0; i < len-2; i++)
		{
			if (buf.charAt(i) == '+' && buf.charAt(i+1) == ' '
			&& buf.charAt(i+2) == '-')
			{
				buf.setCharAt(i, '-');
				buf.setCharAt(i+1, ' ');
				buf.deleteCharAt(i+2);
				break;
			}
		}
	// Clean up 1*
		len = buf.length();
		// No '.' check is needed here, because rounded parts never contain one.
		for (int i = -1; i < len-2; i++)
		{
			if (i != -1 && Character.isDigit(buf.charAt(i)))
				continue;
			if (buf.charAt(i+1) == '1' && buf.charAt(i+2) == '*')
			{
				buf.deleteCharAt(i+2);
				buf.deleteCharAt(i+1);
				break;
			}
		}		
		return buf.toString();	
	}
	
	public static void main(String[] args)
	{
		// Expects re and im of z, then re and im of w.
		if (args.length != 4)
		{
			System.out.println("Arguments: a b c d");
			return;
		}
	// Create cplx numbers
		double xRe = Double.parseDouble(args[0]);
		double xIm = Double.parseDouble(args[1]);
		double yRe = Double.parseDouble(args[2]);
		double yIm = Double.parseDouble(args[3]);
		Complex	x = new Complex(xRe, xIm);
		Complex y = new Complex(yRe, yIm);
	// Print them & arithmetic
		System.out.println("z       = " + x);
		System.out.println("zBar    = " + x.conjugate());
		System.out.println("w       = " + y);
		System.out.println("z + w   = " + x.add(y));
		System.out.println("z + 1   = " + x.add(1));
		System.out.println("z - w   = " + x.subtract(y));
		System.out.println("z - 1   = " + x.subtract(1));
		System.out.println("z * w   = " + x.mult(y));
		System.out.println("z * wBar= " + x.multByConj(y));
		System.out.println("z * 2   = " + x.mult(2));
		System.out.println("|z|     = " + x.norm());
		
	}
}

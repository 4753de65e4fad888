/*
 * A PMatrixModp subtype; PSL3b.contains accepts any instance without checking its determinant.
 */
package mimeria;

public class PSLEltModp extends PMatrixModp {
	public PSLEltModp(byte[][] a, byte p) {
		super(a, p);
	}
}

// Stand-in for ZBar's symbol types (a camera scanner library no registry serves).
package net.sourceforge.zbar;

public class Symbol {
	public static final int QRCODE = 64;
}

// Stand-in for BouncyCastle's CBCBlockCipher: hands on to org.bouncycastle.crypto.modes.CBCBlockCipher.
package e.a.a.i;

public class a_2 {
    public final org.bouncycastle.crypto.BlockCipher cipher;

    public a_2(e.a.a.h.a_2 e) { cipher = org.bouncycastle.crypto.modes.CBCBlockCipher.newInstance(e.engine); }
}

// Stand-in for BouncyCastle's AESEngine: hands on to org.bouncycastle.crypto.engines.AESEngine.
package e.a.a.h;

public class a_2 {
    public final org.bouncycastle.crypto.BlockCipher engine = org.bouncycastle.crypto.engines.AESEngine.newInstance();

    public a_2() { }
}

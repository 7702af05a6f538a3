// Stand-in for BouncyCastle's KeyParameter: hands on to org.bouncycastle.crypto.params.KeyParameter.
package e.a.a.k;

public class a_2 {
    public final org.bouncycastle.crypto.params.KeyParameter key;

    public a_2(byte[] key) { this.key = new org.bouncycastle.crypto.params.KeyParameter(key); }
}

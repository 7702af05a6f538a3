// Stand-in for BouncyCastle's ParametersWithIV: hands on to org.bouncycastle.crypto.params.ParametersWithIV.
package e.a.a.k;

public class b_2 {
    public final org.bouncycastle.crypto.params.ParametersWithIV params;

    public b_2(e.a.a.k.a_2 k, byte[] iv) { params = new org.bouncycastle.crypto.params.ParametersWithIV(k.key, iv); }
}

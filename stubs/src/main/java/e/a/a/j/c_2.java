// Stand-in for BouncyCastle's PaddedBufferedBlockCipher: hands on to org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher (PKCS7 padding).
package e.a.a.j;

public class c_2 {
    private final org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher cipher;

    public c_2(e.a.a.i.a_2 c) { cipher = new org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher(c.cipher); }
    public void f(boolean enc, e.a.a.k.b_2 p) { cipher.init(enc, p.params); }
    public int c(byte[] out, int off) throws org.bouncycastle.crypto.InvalidCipherTextException { return cipher.doFinal(out, off); }
    public int d(int len) { return cipher.getOutputSize(len); }
    public int g(byte[] in, int inOff, int len, byte[] out, int outOff) { return cipher.processBytes(in, inOff, len, out, outOff); }
}

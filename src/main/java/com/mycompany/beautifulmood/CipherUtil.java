/*
 * Encrypts and decrypts strings with a cipher chain built from the e.a.a classes, and turns the
 * cipher bytes into text through b.a.x.b_2. Encryption and decryption build the same chain, differ
 * only in the boolean passed to f, and both go through processBlocks. The string methods catch
 * every exception, log it and return their input unchanged, so a failure shows only in the log.
 * toHex and fromHex are character-to-hex helpers that the cipher paths do not call.
 */
package com.mycompany.beautifulmood;

public class CipherUtil{

    /**
     * Sizes the buffer with d, runs all input through g, then calls c at offset n for the final
     * output. It copies exactly the summed count into the result.
     */
    private static byte[] processBlocks(e.a.a.j.c_2 c, byte[] b)
        throws Exception
    {
        byte[] out = new byte[c.d(b.length)];

        int n = c.g(b, 0, b.length, out, 0);
        
        n += c.c(out, n);
        
        byte[] res = new byte[n];
        
        System.arraycopy(out, 0, res, 0, n);
        
        return res;
    }
    
    
    public static String decryptString(String encryptedHex, String key) {
        try {
            byte[] encryptedBytes2 = b.a.x.b_2.a( encryptedHex.getBytes() );
            // The same key bytes are passed as both keyBytes and ivParam.
            byte[] res2 = decryptBytes(encryptedBytes2, key.getBytes(), key.getBytes());
            String decrypted = new String(res2, "UTF-8");
            
            return decrypted;
        
        } catch (Exception e) {
            b.a.l.q.i(e.toString());
        }
        return encryptedHex;
    }
    
    private static byte[] decryptBytes(byte[] encryptedHex, byte[] keyBytes, byte[] ivParam) throws Exception {

        e.a.a.j.c_2 cipher = new e.a.a.j.c_2( new e.a.a.i.a_2( new e.a.a.h.a_2() ) );

        cipher.f(false, new e.a.a.k.b_2( new e.a.a.k.a_2( keyBytes ), ivParam ) );
        
        return processBlocks(cipher, encryptedHex);
    }

    public static String encryptWithDefaultKey(String data) {
    	return CipherUtil.encryptString(data, "REPLACE_WITH_KEY");
    }
    
    public static String encryptString(String data, String key) {
        try {
            byte[] resultHex = encryptBytes(data.getBytes(), key.getBytes(), key.getBytes());
            return b.a.x.b_2.c( resultHex );
        } catch (Exception e) {
            b.a.l.q.i(e.toString());
            return data;
        }
    }

    public static void verifyRoundTrip(String data) {
        try {
            byte[] resultHex = encryptBytes(data.getBytes(), "REPLACE_WITH_KEY".getBytes(), "REPLACE_WITH_KEY".getBytes());
            String encodedBytes = b.a.x.b_2.c( resultHex );
            byte[] encryptedBytes2 = b.a.x.b_2.a( new String(encodedBytes.getBytes(), "UTF-8").getBytes() );
            decryptBytes(encryptedBytes2, "REPLACE_WITH_KEY".getBytes(), "REPLACE_WITH_KEY".getBytes());
        } catch (Exception e) {
        }
    }
    
    private static byte[] encryptBytes(byte[] data, byte[] keyBytes, byte[] ivParam) throws Exception {

        e.a.a.j.c_2 cipher = new e.a.a.j.c_2( new e.a.a.i.a_2( new e.a.a.h.a_2() ) );

        cipher.f(true, new e.a.a.k.b_2( new e.a.a.k.a_2( keyBytes ), ivParam ) );
        
        return processBlocks(cipher, data);
    }
    
    public static String toHex(String arg) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arg.length(); i++) {
            // Example: "A\n" gives 41, then a padded to 0a, so "410a". Only the form "a" gets
            // padded.
            String s = Integer.toHexString((int) arg.charAt(i));
            if (s.equals("a")) s = "0a";
            sb.append(s);
        }

        return sb.toString();
    }
    
    public static String fromHex(String hex) {
        StringBuilder sb = new StringBuilder(hex.length());
        // The input needs an even length, because an odd one makes charAt(i+1) throw. "410a"
        // yields 'A' and then '\n'.
        for (int i = 0; i < hex.length(); i+=2) {
                String str = "" + hex.charAt(i) + hex.charAt(i+1);
                char ch = (char)Long.parseLong(str, 16);
                sb.append(ch);
        }
        return sb.toString();
    }


}

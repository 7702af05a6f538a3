// Stand-in for the app's own servers: premium accounts (a plain sign-in that never reports a paid subscription), receipts, pricing and referral codes.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * premium-api, pricing-server, backend and api.example's receipts. Kept in accounts.json (email to
 * {id, emailAddress, password, temporary, devices, code}) and receipts.json (username to receipts).
 * Nothing is bought here: an account's expiry is 0, and receipts are only those the app entered.
 */
final class Accounts {
    /** The key the app encrypts passwords with (CipherUtil's default key, also its IV). */
    private static final byte[] KEY = "REPLACE_WITH_KEY".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    private Accounts() { }

    static Servers.Reply answer(String[] p, Map<String, String> h, Map<String, Object> in) {
        Map<String, Object> accounts = Servers.load("accounts.json");
        Map<String, Object> receipts = Servers.load("receipts.json");
        String email = String.valueOf(in.get("emailAddress")).trim().toLowerCase();
        Map<String, Object> account = accounts.containsKey(email) ? Servers.map(accounts.get(email)) : null;
        switch (p[0]) {
            case "premiumUsers": {
                if (account != null) {
                    return Servers.text(202, "");
                }
                account = new java.util.LinkedHashMap<>();
                account.put("id", Servers.nextId(accounts.values(), "id"));
                account.put("emailAddress", email);
                account.put("password", plain(in.get("encryptedPassword")));
                account.put("devices", new ArrayList<>(List.of(String.valueOf(in.get("deviceGUID")))));
                accounts.put(email, account);
                Servers.save("accounts.json", accounts);
                return Servers.text(200, account.get("id").toString());
            }
            case "userLoginNew": {
                String password = plain(in.get("encryptedPassword"));
                if (account == null || !(password.equals(account.get("password")) || password.equals(account.get("temporary")))) {
                    return Servers.text(401, "");
                }
                List<Object> devices = (List<Object>) account.get("devices");
                if (!devices.contains(String.valueOf(in.get("deviceGUID")))) {
                    devices.add(String.valueOf(in.get("deviceGUID")));
                    Servers.save("accounts.json", accounts);
                }
                // -1: signed in with the temporary password, which must be changed
                return Servers.text(200, password.equals(account.get("temporary")) ? "-1" : account.get("id").toString());
            }
            case "forgotPW": {
                if (account == null) {
                    return Servers.text(404, "{}");
                }
                String temporary = Integer.toString(100000 + new java.util.Random().nextInt(900000));
                account.put("temporary", temporary);
                Servers.save("accounts.json", accounts);
                Servers.mail(email, "Your temporary password: " + temporary);
                return Servers.text(200, "{}");
            }
            case "resetPWNew": {
                // the temporary password comes in deviceGUID, the new one in encryptedPassword
                if (account == null || account.get("temporary") == null || !plain(in.get("deviceGUID")).equals(account.get("temporary"))) {
                    return Servers.text(401, "-1");
                }
                account.put("password", plain(in.get("encryptedPassword")));
                account.remove("temporary");
                Servers.save("accounts.json", accounts);
                return Servers.text(200, account.get("id").toString());
            }
            case "expiryDate":
                // no subscription is ever bought through an account
                return Servers.text(200, "0");
            case "hasMultipleDevices": {
                Map<String, Object> byId = Servers.byId(accounts.values(), "id", Servers.num(p[1], 0));
                return Servers.text(200, Integer.toString(byId == null ? 0 : ((List<?>) byId.get("devices")).size()));
            }
            case "emailAboutReceipt":
                Servers.mail(h.get("EmailAddress"), "Your subscription ends at " + h.get("ExpiryDate"));
                return Servers.text(200, "");
            case "receipts":
                return Servers.list(200, userReceipts(receipts, h.get("username")));
            case "enterReceipt": {
                List<Object> kept = userReceipts(receipts, String.valueOf(in.get("username")));
                kept.removeIf(r -> String.valueOf(Servers.map(r).get("transactionID")).equals(String.valueOf(in.get("transactionID"))));
                kept.add(in);
                Servers.save("receipts.json", receipts);
                return Servers.json(200, in);
            }
            case "validateReceiptsForUser": {
                int expiry = 0;
                for (Object r : userReceipts(receipts, h.get("username"))) {
                    expiry = Math.max(expiry, Servers.num(Servers.map(r).get("expiryDate"), 0));
                }
                return Servers.text(200, Integer.toString(expiry));
            }
            case "addCCtoReceipt": {
                List<Object> kept = userReceipts(receipts, h.get("username"));
                kept.forEach(r -> Servers.map(r).put("couponCode", h.get("couponCode")));
                Servers.save("receipts.json", receipts);
                return Servers.text(kept.isEmpty() ? 404 : 200, "");
            }
            case "validateCC": {
                // the coupon codes are the referral codes taken, in lower case
                List<String> codes = new ArrayList<>();
                for (Object a : accounts.values()) {
                    if (Servers.map(a).get("code") != null) {
                        codes.add(Servers.map(a).get("code").toString().toLowerCase());
                    }
                }
                return Servers.text(200, String.join(",", codes));
            }
            case "pricingDetails":
                return pricing(p[1]);
            case "partnerProgram": {
                Map<String, Object> byId = Servers.byId(accounts.values(), "id", Servers.num(h.get("PremiumUserID"), 0));
                String code = String.valueOf(h.get("code")).toUpperCase();
                if (byId == null) {
                    return Servers.text(404, "");
                }
                for (Object a : accounts.values()) {
                    if (a != byId && code.equals(Servers.map(a).get("code"))) {
                        return Servers.text(500, "Code already in use");
                    }
                }
                byId.put("code", code);
                Servers.save("accounts.json", accounts);
                return Servers.text(200, "");
            }
            case "checkPartnerProgram": {
                Map<String, Object> byId = Servers.byId(accounts.values(), "id", Servers.num(h.get("PremiumUserID"), 0));
                return byId == null ? Servers.text(404, "") : Servers.text(200, String.valueOf(byId.getOrDefault("code", "")));
            }
            case "removePremiumUser": {
                String key = String.valueOf(h.get("premiumEmailAddress")).trim().toLowerCase();
                Map<String, Object> byId = Servers.byId(accounts.values(), "id", Servers.num(h.get("premiumUserID"), 0));
                if (byId == null || byId != accounts.get(key)) {
                    return Servers.text(404, "");
                }
                accounts.remove(key);
                Servers.save("accounts.json", accounts);
                Backups.removeAll(Servers.num(byId.get("id"), 0));
                return Servers.text(200, "");
            }
            default:
                return Servers.text(404, "");
        }
    }

    /** The kept receipts of a user, a list that is kept when changed. */
    @SuppressWarnings("unchecked")
    private static List<Object> userReceipts(Map<String, Object> receipts, String username) {
        return (List<Object>) receipts.computeIfAbsent(String.valueOf(username), k -> new ArrayList<>());
    }

    /** The served prices of the country; else the first country's, marked as not found. */
    private static Servers.Reply pricing(String country) {
        List<Map<String, Object>> rows = Servers.servedList("pricing.json");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (country.equalsIgnoreCase(String.valueOf(row.get("country")))) {
                out.add(row);
            }
        }
        boolean found = !out.isEmpty();
        for (Map<String, Object> row : rows) {
            if (!found && row.get("country").equals(rows.get(0).get("country"))) {
                out.add(row);
            }
        }
        out.forEach(r -> Servers.map(r).put("couldntFindLocale", found ? 0 : 1));
        return Servers.list(200, out);
    }

    /** A password as the app sends it (AES/CBC with the app's key, then Base64) turned back into text. */
    private static String plain(Object encrypted) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(KEY, "AES"), new javax.crypto.spec.IvParameterSpec(KEY));
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(String.valueOf(encrypted))), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return String.valueOf(encrypted);
        }
    }
}

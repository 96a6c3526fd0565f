/*
 * Maps a name to a small array of strings, all drawn from one static string table through a table
 * of integer positions, and also holds a Blowfish decryption helper. A static initializer calls
 * initIndexTable and then initStringTable when the class loads, so both tables are populated
 * before any method reads them. getAesEncryptKey builds its whole map again on every call and
 * returns the array for the requested name. decryptBlowfish turns a password into a key with MD5
 * and decodes Base64 input before decrypting it. The helper reads its cipher mode from the same
 * index table that getAesEncryptKey uses for array slots.
 */
package com.welviro.keys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static state and static methods, so every caller shares the same two tables once the
 * class has been initialized.
 */
public class EncryptKeysUtils {
    /**
     * Backing strings for every map key, every array value and the fallback entry. Each position
     * used is looked up through indexTable rather than written directly, so this array must be
     * long enough for every value that indexTable holds.
     */
    private static String[] stringTable;
    /**
     * Integer positions used in three ways: as indexes into stringTable, as array lengths and
     * slots in getAesEncryptKey, and as the Cipher operation mode in decryptBlowfish.
     * getAesEncryptKey reads entries 0 through 164, so the table needs at least 165 entries.
     */
    private static int[] indexTable;

    static {
        // Runs first within the static initializer. The only shown use of both tables is inside
        // methods, which run after this block has finished.
        initIndexTable();
        // Filled after the index table. Nothing inside this block reads either table, so both are
        // complete before any method can use them.
        initStringTable();
    }

    /**
     * Returns the UTF-8 text of the decrypted bytes, or null on any failure: a null argument,
     * malformed Base64, a wrong key, bad padding, or an unavailable algorithm. Each failure prints
     * a stack trace rather than reaching the caller.
     */
    private static String decryptBlowfish(String encryptedText, String password) {
        try {
            // 使用 MD5 哈希密钥
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // MD5 always yields 16 bytes, whatever the password length. A 5-character or a
            // 500-character password both become a 128-bit key, which fits Blowfish's accepted key
            // sizes of 32 to 448 bits.
            byte[] keyBytes = md5.digest(password.getBytes(StandardCharsets.UTF_8));
            // The same password always produces the same key, so text encrypted with that password
            // and the provider's default Blowfish transformation can be decrypted here.
            SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");

            // 初始化解密器
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The mode argument comes from indexTable[3] rather than a named Cipher constant.
            // Changing that entry changes both the operation performed here and the slot that
            // getAesEncryptKey fills in each array.
            cipher.init(indexTable[3], key);
            // The basic Base64 decoder rejects characters outside the standard alphabet, such as
            // line breaks, with an IllegalArgumentException. The catch below turns that exception
            // into a null return.
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            // doFinal processes the whole ciphertext in one call. A ciphertext of the wrong
            // length, or a wrong password, fails here and also ends in the catch block.
            byte[] originalBytes = cipher.doFinal(decodedBytes);
            // Bytes that are not valid UTF-8 are replaced with the replacement character rather
            // than raising an error, so a wrong key that happens to pass the padding check can
            // return unreadable text instead of null.
            return new String(originalBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The exception is printed and then swallowed, so callers can detect failure only by
            // checking for null.
            e.printStackTrace();
            return null;
        }
    }

    // 按名称查找对应的密钥组，表项全部来自字符串表
    public static String[] getAesEncryptKey(String pkg) {
        // The map is local and rebuilt on each call, so the returned array is newly allocated each
        // time. A caller that changes it does not affect what later calls return.
        Map<String, String[]> hashMap = new HashMap<>();
        // First group: the key is stringTable[indexTable[0]] and the array length is
        // indexTable[1]. indexTable[1] must exceed indexTable[0], indexTable[2] and indexTable[3],
        // because those three are written as slots; otherwise an ArrayIndexOutOfBoundsException is
        // thrown outside the try below.
        hashMap.put(stringTable[indexTable[0]], new String[indexTable[1]]);
        // Each group writes the same three slots. This first group takes its strings from
        // indexTable positions 2, 3 and 1, whereas every later group uses the three positions that
        // directly follow its key.
        hashMap.get(stringTable[indexTable[0]])[indexTable[0]] = stringTable[indexTable[2]];
        hashMap.get(stringTable[indexTable[0]])[indexTable[2]] = stringTable[indexTable[3]];
        // Any slot other than the three written slots keeps its default of null.
        hashMap.get(stringTable[indexTable[0]])[indexTable[3]] = stringTable[indexTable[1]];

        // From here on, a group whose key sits at position k = 4n takes its values from positions
        // k+1, k+2 and k+3. For example, n = 1 gives the key at indexTable[4] and values at
        // indexTable[5], [6] and [7].
        hashMap.put(stringTable[indexTable[4]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[4]])[indexTable[0]] = stringTable[indexTable[5]];
        hashMap.get(stringTable[indexTable[4]])[indexTable[2]] = stringTable[indexTable[6]];
        hashMap.get(stringTable[indexTable[4]])[indexTable[3]] = stringTable[indexTable[7]];

        // If two groups resolve to equal key strings, the later put replaces the earlier array, so
        // only the last such group can be returned.
        hashMap.put(stringTable[indexTable[8]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[8]])[indexTable[0]] = stringTable[indexTable[9]];
        hashMap.get(stringTable[indexTable[8]])[indexTable[2]] = stringTable[indexTable[10]];
        hashMap.get(stringTable[indexTable[8]])[indexTable[3]] = stringTable[indexTable[11]];

        hashMap.put(stringTable[indexTable[12]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[12]])[indexTable[0]] = stringTable[indexTable[13]];
        hashMap.get(stringTable[indexTable[12]])[indexTable[2]] = stringTable[indexTable[14]];
        hashMap.get(stringTable[indexTable[12]])[indexTable[3]] = stringTable[indexTable[15]];

        hashMap.put(stringTable[indexTable[16]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[16]])[indexTable[0]] = stringTable[indexTable[17]];
        hashMap.get(stringTable[indexTable[16]])[indexTable[2]] = stringTable[indexTable[18]];
        hashMap.get(stringTable[indexTable[16]])[indexTable[3]] = stringTable[indexTable[19]];

        hashMap.put(stringTable[indexTable[20]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[20]])[indexTable[0]] = stringTable[indexTable[21]];
        hashMap.get(stringTable[indexTable[20]])[indexTable[2]] = stringTable[indexTable[22]];
        hashMap.get(stringTable[indexTable[20]])[indexTable[3]] = stringTable[indexTable[23]];

        hashMap.put(stringTable[indexTable[24]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[24]])[indexTable[0]] = stringTable[indexTable[25]];
        hashMap.get(stringTable[indexTable[24]])[indexTable[2]] = stringTable[indexTable[26]];
        hashMap.get(stringTable[indexTable[24]])[indexTable[3]] = stringTable[indexTable[27]];

        hashMap.put(stringTable[indexTable[28]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[28]])[indexTable[0]] = stringTable[indexTable[29]];
        hashMap.get(stringTable[indexTable[28]])[indexTable[2]] = stringTable[indexTable[30]];
        hashMap.get(stringTable[indexTable[28]])[indexTable[3]] = stringTable[indexTable[31]];

        hashMap.put(stringTable[indexTable[32]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[32]])[indexTable[0]] = stringTable[indexTable[33]];
        hashMap.get(stringTable[indexTable[32]])[indexTable[2]] = stringTable[indexTable[34]];
        hashMap.get(stringTable[indexTable[32]])[indexTable[3]] = stringTable[indexTable[35]];

        hashMap.put(stringTable[indexTable[36]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[36]])[indexTable[0]] = stringTable[indexTable[37]];
        hashMap.get(stringTable[indexTable[36]])[indexTable[2]] = stringTable[indexTable[38]];
        hashMap.get(stringTable[indexTable[36]])[indexTable[3]] = stringTable[indexTable[39]];

        hashMap.put(stringTable[indexTable[40]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[40]])[indexTable[0]] = stringTable[indexTable[41]];
        hashMap.get(stringTable[indexTable[40]])[indexTable[2]] = stringTable[indexTable[42]];
        hashMap.get(stringTable[indexTable[40]])[indexTable[3]] = stringTable[indexTable[43]];

        // Each group calls get three times on the key it has just inserted, so each of those
        // lookups finds that group's own array.
        hashMap.put(stringTable[indexTable[44]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[44]])[indexTable[0]] = stringTable[indexTable[45]];
        hashMap.get(stringTable[indexTable[44]])[indexTable[2]] = stringTable[indexTable[46]];
        hashMap.get(stringTable[indexTable[44]])[indexTable[3]] = stringTable[indexTable[47]];

        hashMap.put(stringTable[indexTable[48]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[48]])[indexTable[0]] = stringTable[indexTable[49]];
        hashMap.get(stringTable[indexTable[48]])[indexTable[2]] = stringTable[indexTable[50]];
        hashMap.get(stringTable[indexTable[48]])[indexTable[3]] = stringTable[indexTable[51]];

        hashMap.put(stringTable[indexTable[52]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[52]])[indexTable[0]] = stringTable[indexTable[53]];
        hashMap.get(stringTable[indexTable[52]])[indexTable[2]] = stringTable[indexTable[54]];
        hashMap.get(stringTable[indexTable[52]])[indexTable[3]] = stringTable[indexTable[55]];

        hashMap.put(stringTable[indexTable[56]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[56]])[indexTable[0]] = stringTable[indexTable[57]];
        hashMap.get(stringTable[indexTable[56]])[indexTable[2]] = stringTable[indexTable[58]];
        hashMap.get(stringTable[indexTable[56]])[indexTable[3]] = stringTable[indexTable[59]];

        hashMap.put(stringTable[indexTable[60]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[60]])[indexTable[0]] = stringTable[indexTable[61]];
        hashMap.get(stringTable[indexTable[60]])[indexTable[2]] = stringTable[indexTable[62]];
        hashMap.get(stringTable[indexTable[60]])[indexTable[3]] = stringTable[indexTable[63]];

        hashMap.put(stringTable[indexTable[64]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[64]])[indexTable[0]] = stringTable[indexTable[65]];
        hashMap.get(stringTable[indexTable[64]])[indexTable[2]] = stringTable[indexTable[66]];
        hashMap.get(stringTable[indexTable[64]])[indexTable[3]] = stringTable[indexTable[67]];

        hashMap.put(stringTable[indexTable[68]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[68]])[indexTable[0]] = stringTable[indexTable[69]];
        hashMap.get(stringTable[indexTable[68]])[indexTable[2]] = stringTable[indexTable[70]];
        hashMap.get(stringTable[indexTable[68]])[indexTable[3]] = stringTable[indexTable[71]];

        hashMap.put(stringTable[indexTable[72]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[72]])[indexTable[0]] = stringTable[indexTable[73]];
        hashMap.get(stringTable[indexTable[72]])[indexTable[2]] = stringTable[indexTable[74]];
        hashMap.get(stringTable[indexTable[72]])[indexTable[3]] = stringTable[indexTable[75]];

        hashMap.put(stringTable[indexTable[76]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[76]])[indexTable[0]] = stringTable[indexTable[77]];
        hashMap.get(stringTable[indexTable[76]])[indexTable[2]] = stringTable[indexTable[78]];
        hashMap.get(stringTable[indexTable[76]])[indexTable[3]] = stringTable[indexTable[79]];

        hashMap.put(stringTable[indexTable[80]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[80]])[indexTable[0]] = stringTable[indexTable[81]];
        hashMap.get(stringTable[indexTable[80]])[indexTable[2]] = stringTable[indexTable[82]];
        hashMap.get(stringTable[indexTable[80]])[indexTable[3]] = stringTable[indexTable[83]];

        hashMap.put(stringTable[indexTable[84]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[84]])[indexTable[0]] = stringTable[indexTable[85]];
        hashMap.get(stringTable[indexTable[84]])[indexTable[2]] = stringTable[indexTable[86]];
        hashMap.get(stringTable[indexTable[84]])[indexTable[3]] = stringTable[indexTable[87]];

        hashMap.put(stringTable[indexTable[88]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[88]])[indexTable[0]] = stringTable[indexTable[89]];
        hashMap.get(stringTable[indexTable[88]])[indexTable[2]] = stringTable[indexTable[90]];
        hashMap.get(stringTable[indexTable[88]])[indexTable[3]] = stringTable[indexTable[91]];

        hashMap.put(stringTable[indexTable[92]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[92]])[indexTable[0]] = stringTable[indexTable[93]];
        hashMap.get(stringTable[indexTable[92]])[indexTable[2]] = stringTable[indexTable[94]];
        hashMap.get(stringTable[indexTable[92]])[indexTable[3]] = stringTable[indexTable[95]];

        // Key positions run from 0 to 160 in steps of 4, which gives 41 groups. The highest index
        // read by any group is 163.
        hashMap.put(stringTable[indexTable[96]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[96]])[indexTable[0]] = stringTable[indexTable[97]];
        hashMap.get(stringTable[indexTable[96]])[indexTable[2]] = stringTable[indexTable[98]];
        hashMap.get(stringTable[indexTable[96]])[indexTable[3]] = stringTable[indexTable[99]];

        hashMap.put(stringTable[indexTable[100]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[100]])[indexTable[0]] = stringTable[indexTable[101]];
        hashMap.get(stringTable[indexTable[100]])[indexTable[2]] = stringTable[indexTable[102]];
        hashMap.get(stringTable[indexTable[100]])[indexTable[3]] = stringTable[indexTable[103]];

        hashMap.put(stringTable[indexTable[104]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[104]])[indexTable[0]] = stringTable[indexTable[105]];
        hashMap.get(stringTable[indexTable[104]])[indexTable[2]] = stringTable[indexTable[106]];
        hashMap.get(stringTable[indexTable[104]])[indexTable[3]] = stringTable[indexTable[107]];

        hashMap.put(stringTable[indexTable[108]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[108]])[indexTable[0]] = stringTable[indexTable[109]];
        hashMap.get(stringTable[indexTable[108]])[indexTable[2]] = stringTable[indexTable[110]];
        hashMap.get(stringTable[indexTable[108]])[indexTable[3]] = stringTable[indexTable[111]];

        hashMap.put(stringTable[indexTable[112]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[112]])[indexTable[0]] = stringTable[indexTable[113]];
        hashMap.get(stringTable[indexTable[112]])[indexTable[2]] = stringTable[indexTable[114]];
        hashMap.get(stringTable[indexTable[112]])[indexTable[3]] = stringTable[indexTable[115]];

        hashMap.put(stringTable[indexTable[116]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[116]])[indexTable[0]] = stringTable[indexTable[117]];
        hashMap.get(stringTable[indexTable[116]])[indexTable[2]] = stringTable[indexTable[118]];
        hashMap.get(stringTable[indexTable[116]])[indexTable[3]] = stringTable[indexTable[119]];

        hashMap.put(stringTable[indexTable[120]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[120]])[indexTable[0]] = stringTable[indexTable[121]];
        hashMap.get(stringTable[indexTable[120]])[indexTable[2]] = stringTable[indexTable[122]];
        hashMap.get(stringTable[indexTable[120]])[indexTable[3]] = stringTable[indexTable[123]];

        hashMap.put(stringTable[indexTable[124]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[124]])[indexTable[0]] = stringTable[indexTable[125]];
        hashMap.get(stringTable[indexTable[124]])[indexTable[2]] = stringTable[indexTable[126]];
        hashMap.get(stringTable[indexTable[124]])[indexTable[3]] = stringTable[indexTable[127]];

        hashMap.put(stringTable[indexTable[128]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[128]])[indexTable[0]] = stringTable[indexTable[129]];
        hashMap.get(stringTable[indexTable[128]])[indexTable[2]] = stringTable[indexTable[130]];
        hashMap.get(stringTable[indexTable[128]])[indexTable[3]] = stringTable[indexTable[131]];

        hashMap.put(stringTable[indexTable[132]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[132]])[indexTable[0]] = stringTable[indexTable[133]];
        hashMap.get(stringTable[indexTable[132]])[indexTable[2]] = stringTable[indexTable[134]];
        hashMap.get(stringTable[indexTable[132]])[indexTable[3]] = stringTable[indexTable[135]];

        hashMap.put(stringTable[indexTable[136]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[136]])[indexTable[0]] = stringTable[indexTable[137]];
        hashMap.get(stringTable[indexTable[136]])[indexTable[2]] = stringTable[indexTable[138]];
        hashMap.get(stringTable[indexTable[136]])[indexTable[3]] = stringTable[indexTable[139]];

        hashMap.put(stringTable[indexTable[140]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[140]])[indexTable[0]] = stringTable[indexTable[141]];
        hashMap.get(stringTable[indexTable[140]])[indexTable[2]] = stringTable[indexTable[142]];
        hashMap.get(stringTable[indexTable[140]])[indexTable[3]] = stringTable[indexTable[143]];

        hashMap.put(stringTable[indexTable[144]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[144]])[indexTable[0]] = stringTable[indexTable[145]];
        hashMap.get(stringTable[indexTable[144]])[indexTable[2]] = stringTable[indexTable[146]];
        hashMap.get(stringTable[indexTable[144]])[indexTable[3]] = stringTable[indexTable[147]];

        hashMap.put(stringTable[indexTable[148]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[148]])[indexTable[0]] = stringTable[indexTable[149]];
        hashMap.get(stringTable[indexTable[148]])[indexTable[2]] = stringTable[indexTable[150]];
        hashMap.get(stringTable[indexTable[148]])[indexTable[3]] = stringTable[indexTable[151]];

        hashMap.put(stringTable[indexTable[152]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[152]])[indexTable[0]] = stringTable[indexTable[153]];
        hashMap.get(stringTable[indexTable[152]])[indexTable[2]] = stringTable[indexTable[154]];
        hashMap.get(stringTable[indexTable[152]])[indexTable[3]] = stringTable[indexTable[155]];

        hashMap.put(stringTable[indexTable[156]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[156]])[indexTable[0]] = stringTable[indexTable[157]];
        hashMap.get(stringTable[indexTable[156]])[indexTable[2]] = stringTable[indexTable[158]];
        hashMap.get(stringTable[indexTable[156]])[indexTable[3]] = stringTable[indexTable[159]];

        // Last group. Its key comes from indexTable[160] and its values from positions 161 to 163.
        hashMap.put(stringTable[indexTable[160]], new String[indexTable[1]]);
        hashMap.get(stringTable[indexTable[160]])[indexTable[0]] = stringTable[indexTable[161]];
        hashMap.get(stringTable[indexTable[160]])[indexTable[2]] = stringTable[indexTable[162]];
        hashMap.get(stringTable[indexTable[160]])[indexTable[3]] = stringTable[indexTable[163]];

        // All groups have been inserted at this point, so the lookup sees the complete map.
        try {
            // A name that matches no key returns null rather than an empty array, so callers must
            // check for null.
            return hashMap.get(pkg);
        } catch (Exception e) {
            // Fallback array: its length comes from indexTable[2] rather than indexTable[1], so it
            // can differ in size from the arrays stored in the map.
            String[] empty = new String[indexTable[2]];
            // Only slot indexTable[0] is set, using position 164, the one index-table entry that
            // no group reads.
            empty[indexTable[0]] = stringTable[indexTable[164]];
            return empty;
        }
    }
}

/*
 * Recovers plain text from encoded strings in two ways: a Base64 decode followed by a
 * repeating-key XOR, and a Base64 decode followed by DES decryption. The DES key is the first
 * eight bytes of an MD5 digest of a passphrase. Numeric constants these methods need, such as the
 * loop start, the DES key length and the cipher mode, are read from indexTable rather than written
 * inline. So initIndexTable must run before xorDecode, desDecrypt or getVersion. getVersion
 * returns one entry of stringTable, chosen through the same index table.
 */
package com.welviro.keys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member is static, so callers use the class name and share the two tables across all calls.
 */
public class EncryptKeysUtils {
    /**
     * Lookup strings. getVersion picks its result by an index taken from indexTable, so this array
     * must hold more than 535 entries once that index is in place.
     */
    private static String[] stringTable;
    /**
     * Maps a logical index to a stored value. Nearly every slot holds its own position, but the
     * rotated slots 1 to 3 mean a lookup of 3 yields 2. The field is null until initIndexTable
     * runs, and xorDecode, desDecrypt and getVersion all read it.
     */
    private static int[] indexTable;

    /**
     * Returns stringTable[535]. Because indexTable[535] holds 535, the indirection leaves the
     * position unchanged, but both tables must already be filled.
     */
    public static String getVersion() {
        return stringTable[indexTable[535]];
    }

    /**
     * Reverses a repeating-key XOR. The input is Base64-decoded, the bytes are read as UTF-8 text,
     * and each resulting char is XORed with the key char at the same position modulo the key
     * length. The key must be non-empty, because a zero key length makes the modulo throw
     * ArithmeticException. An empty encoded input yields an empty string.
     */
    private static String xorDecode(String encodedXOR, String keyXOR) {
        // The decoded bytes become a String before the XOR, so the XOR works on UTF-16 chars
        // rather than raw bytes. Byte sequences that are not valid UTF-8 turn into replacement
        // chars before the key is applied.
        String debase64 = new String(Base64.getDecoder().decode(encodedXOR.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = keyXOR.toCharArray();
        int[] indices = indexTable;
        // i is the key position and starts at indexTable[0], which is 0. It advances in step with
        // index, so with a 3-char key, data char 4 is XORed with key char 4 % 3 = 1.
        int i = indices[0];
        char[] dataChars = debase64.toCharArray();
        int length = dataChars.length;
        // Walks every data char from position 0 up to, but not including, length, using isLessThan
        // as the bound test.
        for (int index = indices[0]; isLessThan(index, length); index++) {
            // The XOR of two 16-bit chars stays within 16 bits, so the cast back to char loses
            // nothing.
            sb.append((char) (dataChars[index] ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(sb);
    }

    /* DES解密 */
    private static String desDecrypt(String decryptStr, String decryptKey) {
        // Decrypts a Base64 string with DES, keyed by the MD5 digest of decryptKey's UTF-8 bytes
        // cut to 8 bytes. Any failure, such as malformed Base64, a wrong key or a decryption
        // error, is printed to standard error and turned into a null return. Callers must
        // therefore check for null.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5str = md5.digest(decryptKey.getBytes(StandardCharsets.UTF_8));
            // MD5 gives 16 bytes, and Arrays.copyOf keeps the first indexTable[8] = 8, the key
            // size DES expects. Changing this slot or the digest changes every derived key, so
            // existing ciphertexts would no longer decrypt.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md5str, indexTable[8]), "DES");
            // A bare algorithm name leaves the mode and padding to the provider's default, which
            // must match whatever produced the ciphertext.
            Cipher cipher = Cipher.getInstance("DES");
            // indexTable[3] holds 2, which is the value of Cipher.DECRYPT_MODE, because slots 1 to
            // 3 are rotated. Reading indexTable[1] here would give 3 instead.
            cipher.init(indexTable[3], keySpec);
            // The ciphertext arrives as Base64 text and is decoded to raw bytes before doFinal
            // sees it.
            byte[] strBytes = Base64.getDecoder().decode(decryptStr.getBytes(StandardCharsets.UTF_8));
            // Despite its name, encryptStrBytes holds the decrypted plaintext bytes, which are
            // then read back as UTF-8.
            byte[] encryptStrBytes = cipher.doFinal(strBytes);
            return new String(encryptStrBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Each slot holds its own position, except slots 1 to 3, which hold 3, 1 and 2.
    private static void initIndexTable() {
        // Sized 537, so slot 536 is the last. getVersion reads slot 535, desDecrypt reads slots 3
        // and 8, and xorDecode reads slot 0.
        int[] table = new int[537];
        // The field and the local name point at the same array, so each write through table below
        // fills indexTable in place.
        indexTable = table;
        table[0] = 0;
        // desDecrypt relies on slot 3 holding 2 as its cipher mode, so these three assignments
        // cannot be reordered into the identity pattern without changing decryption.
        table[1] = 3;
        table[2] = 1;
        table[3] = 2;
        table[4] = 4;
        table[5] = 5;
        table[6] = 6;
        table[7] = 7;
        // Slot 8 supplies the number of digest bytes desDecrypt keeps as its DES key.
        table[8] = 8;
        table[9] = 9;
        table[10] = 10;
        table[11] = 11;
        table[12] = 12;
        table[13] = 13;
        table[14] = 14;
        table[15] = 15;
        table[16] = 16;
        table[17] = 17;
        table[18] = 18;
        table[19] = 19;
        table[20] = 20;
        table[21] = 21;
        table[22] = 22;
        table[23] = 23;
        table[24] = 24;
        table[25] = 25;
        table[26] = 26;
        table[27] = 27;
        table[28] = 28;
        table[29] = 29;
        table[30] = 30;
        table[31] = 31;
        table[32] = 32;
        table[33] = 33;
        table[34] = 34;
        table[35] = 35;
        table[36] = 36;
        table[37] = 37;
        table[38] = 38;
        table[39] = 39;
        table[40] = 40;
        table[41] = 41;
        table[42] = 42;
        table[43] = 43;
        table[44] = 44;
        table[45] = 45;
        table[46] = 46;
        table[47] = 47;
        table[48] = 48;
        table[49] = 49;
        table[50] = 50;
        table[51] = 51;
        table[52] = 52;
        table[53] = 53;
        table[54] = 54;
        table[55] = 55;
        table[56] = 56;
        table[57] = 57;
        table[58] = 58;
        table[59] = 59;
        table[60] = 60;
        table[61] = 61;
        table[62] = 62;
        table[63] = 63;
        table[64] = 64;
        table[65] = 65;
        table[66] = 66;
        table[67] = 67;
        table[68] = 68;
        table[69] = 69;
        table[70] = 70;
        table[71] = 71;
        table[72] = 72;
        table[73] = 73;
        table[74] = 74;
        table[75] = 75;
        table[76] = 76;
        table[77] = 77;
        table[78] = 78;
        table[79] = 79;
        table[80] = 80;
        table[81] = 81;
        table[82] = 82;
        table[83] = 83;
        table[84] = 84;
        table[85] = 85;
        table[86] = 86;
        table[87] = 87;
        table[88] = 88;
        table[89] = 89;
        table[90] = 90;
        table[91] = 91;
        table[92] = 92;
        table[93] = 93;
        table[94] = 94;
        table[95] = 95;
        table[96] = 96;
        table[97] = 97;
        table[98] = 98;
        table[99] = 99;
        table[100] = 100;
        table[101] = 101;
        table[102] = 102;
        table[103] = 103;
        table[104] = 104;
        table[105] = 105;
        table[106] = 106;
        table[107] = 107;
        table[108] = 108;
        table[109] = 109;
        table[110] = 110;
        table[111] = 111;
        table[112] = 112;
        table[113] = 113;
        table[114] = 114;
        table[115] = 115;
        table[116] = 116;
        table[117] = 117;
        table[118] = 118;
        table[119] = 119;
        table[120] = 120;
        table[121] = 121;
        table[122] = 122;
        table[123] = 123;
        table[124] = 124;
        table[125] = 125;
        table[126] = 126;
        table[127] = 127;
        table[128] = 128;
        table[129] = 129;
        table[130] = 130;
        table[131] = 131;
        table[132] = 132;
        table[133] = 133;
        table[134] = 134;
        table[135] = 135;
        table[136] = 136;
        table[137] = 137;
        table[138] = 138;
        table[139] = 139;
        table[140] = 140;
        table[141] = 141;
        table[142] = 142;
        table[143] = 143;
        table[144] = 144;
        table[145] = 145;
        table[146] = 146;
        table[147] = 147;
        table[148] = 148;
        table[149] = 149;
        table[150] = 150;
        table[151] = 151;
        table[152] = 152;
        table[153] = 153;
        table[154] = 154;
        table[155] = 155;
        table[156] = 156;
        table[157] = 157;
        table[158] = 158;
        table[159] = 159;
        table[160] = 160;
        table[161] = 161;
        table[162] = 162;
        table[163] = 163;
        table[164] = 164;
        table[165] = 165;
        table[166] = 166;
        table[167] = 167;
        table[168] = 168;
        table[169] = 169;
        table[170] = 170;
        table[171] = 171;
        table[172] = 172;
        table[173] = 173;
        table[174] = 174;
        table[175] = 175;
        table[176] = 176;
        table[177] = 177;
        table[178] = 178;
        table[179] = 179;
        table[180] = 180;
        table[181] = 181;
        table[182] = 182;
        table[183] = 183;
        table[184] = 184;
        table[185] = 185;
        table[186] = 186;
        table[187] = 187;
        table[188] = 188;
        table[189] = 189;
        table[190] = 190;
        table[191] = 191;
        table[192] = 192;
        table[193] = 193;
        table[194] = 194;
        table[195] = 195;
        table[196] = 196;
        table[197] = 197;
        table[198] = 198;
        table[199] = 199;
        table[200] = 200;
        table[201] = 201;
        table[202] = 202;
        table[203] = 203;
        table[204] = 204;
        table[205] = 205;
        table[206] = 206;
        table[207] = 207;
        table[208] = 208;
        table[209] = 209;
        table[210] = 210;
        table[211] = 211;
        table[212] = 212;
        table[213] = 213;
        table[214] = 214;
        table[215] = 215;
        table[216] = 216;
        table[217] = 217;
        table[218] = 218;
        table[219] = 219;
        table[220] = 220;
        table[221] = 221;
        table[222] = 222;
        table[223] = 223;
        table[224] = 224;
        table[225] = 225;
        table[226] = 226;
        table[227] = 227;
        table[228] = 228;
        table[229] = 229;
        table[230] = 230;
        table[231] = 231;
        table[232] = 232;
        table[233] = 233;
        table[234] = 234;
        table[235] = 235;
        table[236] = 236;
        table[237] = 237;
        table[238] = 238;
        table[239] = 239;
        table[240] = 240;
        table[241] = 241;
        table[242] = 242;
        table[243] = 243;
        table[244] = 244;
        table[245] = 245;
        table[246] = 246;
        table[247] = 247;
        table[248] = 248;
        table[249] = 249;
        table[250] = 250;
        table[251] = 251;
        table[252] = 252;
        table[253] = 253;
        table[254] = 254;
        table[255] = 255;
        table[256] = 256;
        table[257] = 257;
        table[258] = 258;
        table[259] = 259;
        table[260] = 260;
        table[261] = 261;
        table[262] = 262;
        table[263] = 263;
        table[264] = 264;
        table[265] = 265;
        table[266] = 266;
        table[267] = 267;
        table[268] = 268;
        table[269] = 269;
        table[270] = 270;
        table[271] = 271;
        table[272] = 272;
        table[273] = 273;
        table[274] = 274;
        table[275] = 275;
        table[276] = 276;
        table[277] = 277;
        table[278] = 278;
        table[279] = 279;
        table[280] = 280;
        table[281] = 281;
        table[282] = 282;
        table[283] = 283;
        table[284] = 284;
        table[285] = 285;
        table[286] = 286;
        table[287] = 287;
        table[288] = 288;
        table[289] = 289;
        table[290] = 290;
        table[291] = 291;
        table[292] = 292;
        table[293] = 293;
        table[294] = 294;
        table[295] = 295;
        table[296] = 296;
        table[297] = 297;
        table[298] = 298;
        table[299] = 299;
        table[300] = 300;
        table[301] = 301;
        table[302] = 302;
        table[303] = 303;
        table[304] = 304;
        table[305] = 305;
        table[306] = 306;
        table[307] = 307;
        table[308] = 308;
        table[309] = 309;
        table[310] = 310;
        table[311] = 311;
        table[312] = 312;
        table[313] = 313;
        table[314] = 314;
        table[315] = 315;
        table[316] = 316;
        table[317] = 317;
        table[318] = 318;
        table[319] = 319;
        table[320] = 320;
        table[321] = 321;
        table[322] = 322;
        table[323] = 323;
        table[324] = 324;
        table[325] = 325;
        table[326] = 326;
        table[327] = 327;
        table[328] = 328;
        table[329] = 329;
        table[330] = 330;
        table[331] = 331;
        table[332] = 332;
        table[333] = 333;
        table[334] = 334;
        table[335] = 335;
        table[336] = 336;
        table[337] = 337;
        table[338] = 338;
        table[339] = 339;
        table[340] = 340;
        table[341] = 341;
        table[342] = 342;
        table[343] = 343;
        table[344] = 344;
        table[345] = 345;
        table[346] = 346;
        table[347] = 347;
        table[348] = 348;
        table[349] = 349;
        table[350] = 350;
        table[351] = 351;
        table[352] = 352;
        table[353] = 353;
        table[354] = 354;
        table[355] = 355;
        table[356] = 356;
        table[357] = 357;
        table[358] = 358;
        table[359] = 359;
        table[360] = 360;
        table[361] = 361;
        table[362] = 362;
        table[363] = 363;
        table[364] = 364;
        table[365] = 365;
        table[366] = 366;
        table[367] = 367;
        table[368] = 368;
        table[369] = 369;
        table[370] = 370;
        table[371] = 371;
        table[372] = 372;
        table[373] = 373;
        table[374] = 374;
        table[375] = 375;
        table[376] = 376;
        table[377] = 377;
        table[378] = 378;
        table[379] = 379;
        table[380] = 380;
        table[381] = 381;
        table[382] = 382;
        table[383] = 383;
        table[384] = 384;
        table[385] = 385;
        table[386] = 386;
        table[387] = 387;
        table[388] = 388;
        table[389] = 389;
        table[390] = 390;
        table[391] = 391;
        table[392] = 392;
        table[393] = 393;
        table[394] = 394;
        table[395] = 395;
        table[396] = 396;
        table[397] = 397;
        table[398] = 398;
        table[399] = 399;
        table[400] = 400;
        table[401] = 401;
        table[402] = 402;
        table[403] = 403;
        table[404] = 404;
        table[405] = 405;
        table[406] = 406;
        table[407] = 407;
        table[408] = 408;
        table[409] = 409;
        table[410] = 410;
        table[411] = 411;
        table[412] = 412;
        table[413] = 413;
        table[414] = 414;
        table[415] = 415;
        table[416] = 416;
        table[417] = 417;
        table[418] = 418;
        table[419] = 419;
        table[420] = 420;
        table[421] = 421;
        table[422] = 422;
        table[423] = 423;
        table[424] = 424;
        table[425] = 425;
        table[426] = 426;
        table[427] = 427;
        table[428] = 428;
        table[429] = 429;
        table[430] = 430;
        table[431] = 431;
        table[432] = 432;
        table[433] = 433;
        table[434] = 434;
        table[435] = 435;
        table[436] = 436;
        table[437] = 437;
        table[438] = 438;
        table[439] = 439;
        table[440] = 440;
        table[441] = 441;
        table[442] = 442;
        table[443] = 443;
        table[444] = 444;
        table[445] = 445;
        table[446] = 446;
        table[447] = 447;
        table[448] = 448;
        table[449] = 449;
        table[450] = 450;
        table[451] = 451;
        table[452] = 452;
        table[453] = 453;
        table[454] = 454;
        table[455] = 455;
        table[456] = 456;
        table[457] = 457;
        table[458] = 458;
        table[459] = 459;
        table[460] = 460;
        table[461] = 461;
        table[462] = 462;
        table[463] = 463;
        table[464] = 464;
        table[465] = 465;
        table[466] = 466;
        table[467] = 467;
        table[468] = 468;
        table[469] = 469;
        table[470] = 470;
        table[471] = 471;
        table[472] = 472;
        table[473] = 473;
        table[474] = 474;
        table[475] = 475;
        table[476] = 476;
        table[477] = 477;
        table[478] = 478;
        table[479] = 479;
        table[480] = 480;
        table[481] = 481;
        table[482] = 482;
        table[483] = 483;
        table[484] = 484;
        table[485] = 485;
        table[486] = 486;
        table[487] = 487;
        table[488] = 488;
        table[489] = 489;
        table[490] = 490;
        table[491] = 491;
        table[492] = 492;
        table[493] = 493;
        table[494] = 494;
        table[495] = 495;
        table[496] = 496;
        table[497] = 497;
        table[498] = 498;
        table[499] = 499;
        table[500] = 500;
        table[501] = 501;
        table[502] = 502;
        table[503] = 503;
        table[504] = 504;
        table[505] = 505;
        table[506] = 506;
        table[507] = 507;
        table[508] = 508;
        table[509] = 509;
        table[510] = 510;
        table[511] = 511;
        table[512] = 512;
        table[513] = 513;
        table[514] = 514;
        table[515] = 515;
        table[516] = 516;
        table[517] = 517;
        table[518] = 518;
        table[519] = 519;
        table[520] = 520;
        table[521] = 521;
        table[522] = 522;
        table[523] = 523;
        table[524] = 524;
        table[525] = 525;
        table[526] = 526;
        table[527] = 527;
        table[528] = 528;
        table[529] = 529;
        table[530] = 530;
        table[531] = 531;
        table[532] = 532;
        table[533] = 533;
        table[534] = 534;
        // Slot 535 is the stringTable position that getVersion returns.
        table[535] = 535;
        table[536] = 536;
    }

    /**
     * Strict less-than, used as xorDecode's loop test. Equal values return false, so the loop
     * stops before reading position length.
     */
    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }
}

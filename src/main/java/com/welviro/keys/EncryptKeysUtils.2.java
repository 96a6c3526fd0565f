/*
 * Resolves a lookup key to a group of eight strings by building, on every call, a map of 41
 * entries whose keys and parts are all read from two static tables. Every number the method uses
 * comes from indexTable: the array length, the slot positions and the positions in stringTable.
 * stringTable is therefore only ever reached as stringTable[indexTable[k]]. Each call constructs a
 * fresh HashMap and fresh arrays, returns the array registered under encryptKey, and then drops
 * the map, so nothing is cached between calls. Both tables are only read here, and Java assigns
 * them during class initialization, which completes before this method first runs.
 */
package com.welviro.keys;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and a single static method, so callers never need an instance; all
 * behaviour depends on the contents of the two tables below.
 */
public class EncryptKeysUtils {
	/**
	 * Pool of every key and key part the method can return. Entries are reached only through
	 * indexTable, so reordering or inserting strings here shifts what every lookup returns unless
	 * indexTable is adjusted to match.
	 */
	private static final String[] stringTable;
	/**
	 * Index positions with fixed roles in the method below. indexTable[0] to indexTable[7] are the
	 * slot positions inside each result array, and indexTable[8] is that array's length.
	 * indexTable[165] to indexTable[533] are stringTable positions for the 41 entries, and
	 * indexTable[534] feeds the fallback. indexTable[2] also sizes the fallback array, so one
	 * value serves as both a slot and a length.
	 */
	private static final int[] indexTable;

	/**
	 * Returns the array registered for encryptKey, or null when no entry's key equals it, because
	 * HashMap.get returns null for an absent key. Matching uses String.equals and hashCode, so it
	 * is exact and case-sensitive. The array is built fresh on each call, so a caller may modify
	 * it without changing what later calls return. Every call pays for 41 array allocations and 41
	 * map insertions before the lookup happens.
	 */
	public static String[] getRsaDecryptKey(String encryptKey) {
		// The map is local to this call, so concurrent callers each build their own and share only
		// the two static tables, which are read but never written. HashMap accepts a null key, so
		// if a key position in stringTable held null, a null encryptKey would match that entry
		// instead of returning null.
		Map<String, String[]> map = new HashMap<String, String[]>();
		
		// Each entry maps a key to its eight key parts; sizes and slots come from the index table
		String[] values1 = new String[indexTable[8]];
		// Precondition for every block: each of indexTable[0] to indexTable[7] must lie between 0
		// and indexTable[8] - 1. Otherwise this assignment throws ArrayIndexOutOfBoundsException
		// before the try below is reached, and the exception leaves the method rather than
		// producing the fallback. If two slot values were equal, the later write would replace the
		// earlier part, leaving fewer than eight strings in the array.
		values1[indexTable[0]] = stringTable[indexTable[166]];
		values1[indexTable[2]] = stringTable[indexTable[167]];
		values1[indexTable[3]] = stringTable[indexTable[168]];
		// The fourth string read, from indexTable[169], lands in slot indexTable[1], not
		// indexTable[4]. Every block writes its slots in the order 0, 2, 3, 1, 4, 5, 6, 7, so a
		// part's position in the array follows this mapping and not the order in which it is read.
		values1[indexTable[1]] = stringTable[indexTable[169]];
		values1[indexTable[4]] = stringTable[indexTable[170]];
		values1[indexTable[5]] = stringTable[indexTable[171]];
		values1[indexTable[6]] = stringTable[indexTable[172]];
		values1[indexTable[7]] = stringTable[indexTable[173]];
		// Entry 1's key comes from indexTable[165], one position before its eight parts at 166 to
		// 173. In general, entry n reads its key at 165 + 9(n-1) and its parts at the next eight
		// positions. put replaces any earlier value for an equal key, so duplicate keys leave only
		// the later entry in force and fewer than 41 entries in the map.
		map.put(stringTable[indexTable[165]], values1);
		// Each array is sized by indexTable[8], the same length for all 41 entries. If that length
		// exceeds eight, the slots that are never assigned stay null.
		String[] values2 = new String[indexTable[8]];
		values2[indexTable[0]] = stringTable[indexTable[175]];
		values2[indexTable[2]] = stringTable[indexTable[176]];
		values2[indexTable[3]] = stringTable[indexTable[177]];
		values2[indexTable[1]] = stringTable[indexTable[178]];
		values2[indexTable[4]] = stringTable[indexTable[179]];
		values2[indexTable[5]] = stringTable[indexTable[180]];
		values2[indexTable[6]] = stringTable[indexTable[181]];
		values2[indexTable[7]] = stringTable[indexTable[182]];
		// Entry 2's key is at indexTable[174], which is 165 + 9; its parts were read from 175
		// through 182.
		map.put(stringTable[indexTable[174]], values2);
		String[] values3 = new String[indexTable[8]];
		values3[indexTable[0]] = stringTable[indexTable[184]];
		values3[indexTable[2]] = stringTable[indexTable[185]];
		values3[indexTable[3]] = stringTable[indexTable[186]];
		values3[indexTable[1]] = stringTable[indexTable[187]];
		values3[indexTable[4]] = stringTable[indexTable[188]];
		values3[indexTable[5]] = stringTable[indexTable[189]];
		values3[indexTable[6]] = stringTable[indexTable[190]];
		values3[indexTable[7]] = stringTable[indexTable[191]];
		// Entry 3's key is read at 165 + 9*2 = 183, after its parts at 184 to 191. put only needs
		// the key and the finished array, so reading the key last does not matter.
		map.put(stringTable[indexTable[183]], values3);
		String[] values4 = new String[indexTable[8]];
		values4[indexTable[0]] = stringTable[indexTable[193]];
		values4[indexTable[2]] = stringTable[indexTable[194]];
		values4[indexTable[3]] = stringTable[indexTable[195]];
		values4[indexTable[1]] = stringTable[indexTable[196]];
		values4[indexTable[4]] = stringTable[indexTable[197]];
		values4[indexTable[5]] = stringTable[indexTable[198]];
		values4[indexTable[6]] = stringTable[indexTable[199]];
		values4[indexTable[7]] = stringTable[indexTable[200]];
		// Entry 4 (key at 192) is placed by hash, not by insertion order. Blocks can therefore be
		// reordered as long as each block keeps its own nine index positions together.
		map.put(stringTable[indexTable[192]], values4);
		String[] values5 = new String[indexTable[8]];
		values5[indexTable[0]] = stringTable[indexTable[202]];
		values5[indexTable[2]] = stringTable[indexTable[203]];
		values5[indexTable[3]] = stringTable[indexTable[204]];
		values5[indexTable[1]] = stringTable[indexTable[205]];
		values5[indexTable[4]] = stringTable[indexTable[206]];
		values5[indexTable[5]] = stringTable[indexTable[207]];
		values5[indexTable[6]] = stringTable[indexTable[208]];
		values5[indexTable[7]] = stringTable[indexTable[209]];
		// Entry 5's key is at 201 = 165 + 36. If it equalled any earlier key, this put would
		// silently replace that entry.
		map.put(stringTable[indexTable[201]], values5);
		String[] values6 = new String[indexTable[8]];
		values6[indexTable[0]] = stringTable[indexTable[211]];
		values6[indexTable[2]] = stringTable[indexTable[212]];
		values6[indexTable[3]] = stringTable[indexTable[213]];
		values6[indexTable[1]] = stringTable[indexTable[214]];
		values6[indexTable[4]] = stringTable[indexTable[215]];
		values6[indexTable[5]] = stringTable[indexTable[216]];
		values6[indexTable[6]] = stringTable[indexTable[217]];
		values6[indexTable[7]] = stringTable[indexTable[218]];
		// Entry 6's key is at 210; its parts came from 211 through 218.
		map.put(stringTable[indexTable[210]], values6);
		String[] values7 = new String[indexTable[8]];
		values7[indexTable[0]] = stringTable[indexTable[220]];
		values7[indexTable[2]] = stringTable[indexTable[221]];
		values7[indexTable[3]] = stringTable[indexTable[222]];
		values7[indexTable[1]] = stringTable[indexTable[223]];
		values7[indexTable[4]] = stringTable[indexTable[224]];
		values7[indexTable[5]] = stringTable[indexTable[225]];
		values7[indexTable[6]] = stringTable[indexTable[226]];
		values7[indexTable[7]] = stringTable[indexTable[227]];
		// Entry 7's key is at 219 = 165 + 6*9.
		map.put(stringTable[indexTable[219]], values7);
		String[] values8 = new String[indexTable[8]];
		values8[indexTable[0]] = stringTable[indexTable[229]];
		values8[indexTable[2]] = stringTable[indexTable[230]];
		values8[indexTable[3]] = stringTable[indexTable[231]];
		values8[indexTable[1]] = stringTable[indexTable[232]];
		values8[indexTable[4]] = stringTable[indexTable[233]];
		values8[indexTable[5]] = stringTable[indexTable[234]];
		values8[indexTable[6]] = stringTable[indexTable[235]];
		values8[indexTable[7]] = stringTable[indexTable[236]];
		// Entry 8's key is at 228; the eight parts before it span 229 to 236.
		map.put(stringTable[indexTable[228]], values8);
		String[] values9 = new String[indexTable[8]];
		values9[indexTable[0]] = stringTable[indexTable[238]];
		values9[indexTable[2]] = stringTable[indexTable[239]];
		values9[indexTable[3]] = stringTable[indexTable[240]];
		values9[indexTable[1]] = stringTable[indexTable[241]];
		values9[indexTable[4]] = stringTable[indexTable[242]];
		values9[indexTable[5]] = stringTable[indexTable[243]];
		values9[indexTable[6]] = stringTable[indexTable[244]];
		values9[indexTable[7]] = stringTable[indexTable[245]];
		// Entry 9's key is at 237 = 165 + 72.
		map.put(stringTable[indexTable[237]], values9);
		String[] values10 = new String[indexTable[8]];
		values10[indexTable[0]] = stringTable[indexTable[247]];
		values10[indexTable[2]] = stringTable[indexTable[248]];
		values10[indexTable[3]] = stringTable[indexTable[249]];
		values10[indexTable[1]] = stringTable[indexTable[250]];
		values10[indexTable[4]] = stringTable[indexTable[251]];
		values10[indexTable[5]] = stringTable[indexTable[252]];
		values10[indexTable[6]] = stringTable[indexTable[253]];
		values10[indexTable[7]] = stringTable[indexTable[254]];
		// After ten entries, the positions read run from 165 to 254: 90 consecutive indexTable
		// positions, 10 entries of 9 each.
		map.put(stringTable[indexTable[246]], values10);
		String[] values11 = new String[indexTable[8]];
		values11[indexTable[0]] = stringTable[indexTable[256]];
		values11[indexTable[2]] = stringTable[indexTable[257]];
		values11[indexTable[3]] = stringTable[indexTable[258]];
		values11[indexTable[1]] = stringTable[indexTable[259]];
		values11[indexTable[4]] = stringTable[indexTable[260]];
		values11[indexTable[5]] = stringTable[indexTable[261]];
		values11[indexTable[6]] = stringTable[indexTable[262]];
		values11[indexTable[7]] = stringTable[indexTable[263]];
		// Entry 11's key is at 255, and its parts are at 256 to 263.
		map.put(stringTable[indexTable[255]], values11);
		String[] values12 = new String[indexTable[8]];
		values12[indexTable[0]] = stringTable[indexTable[265]];
		values12[indexTable[2]] = stringTable[indexTable[266]];
		values12[indexTable[3]] = stringTable[indexTable[267]];
		values12[indexTable[1]] = stringTable[indexTable[268]];
		values12[indexTable[4]] = stringTable[indexTable[269]];
		values12[indexTable[5]] = stringTable[indexTable[270]];
		values12[indexTable[6]] = stringTable[indexTable[271]];
		values12[indexTable[7]] = stringTable[indexTable[272]];
		// Entry 12's key is at 264 = 165 + 11*9.
		map.put(stringTable[indexTable[264]], values12);
		String[] values13 = new String[indexTable[8]];
		values13[indexTable[0]] = stringTable[indexTable[274]];
		values13[indexTable[2]] = stringTable[indexTable[275]];
		values13[indexTable[3]] = stringTable[indexTable[276]];
		values13[indexTable[1]] = stringTable[indexTable[277]];
		values13[indexTable[4]] = stringTable[indexTable[278]];
		values13[indexTable[5]] = stringTable[indexTable[279]];
		values13[indexTable[6]] = stringTable[indexTable[280]];
		values13[indexTable[7]] = stringTable[indexTable[281]];
		// Entry 13's key is at 273; its slots follow the same 0, 2, 3, 1, 4 to 7 order as entry 1.
		map.put(stringTable[indexTable[273]], values13);
		String[] values14 = new String[indexTable[8]];
		values14[indexTable[0]] = stringTable[indexTable[283]];
		values14[indexTable[2]] = stringTable[indexTable[284]];
		values14[indexTable[3]] = stringTable[indexTable[285]];
		values14[indexTable[1]] = stringTable[indexTable[286]];
		values14[indexTable[4]] = stringTable[indexTable[287]];
		values14[indexTable[5]] = stringTable[indexTable[288]];
		values14[indexTable[6]] = stringTable[indexTable[289]];
		values14[indexTable[7]] = stringTable[indexTable[290]];
		// Entry 14's key is at 282, with parts at 283 to 290.
		map.put(stringTable[indexTable[282]], values14);
		String[] values15 = new String[indexTable[8]];
		values15[indexTable[0]] = stringTable[indexTable[292]];
		values15[indexTable[2]] = stringTable[indexTable[293]];
		values15[indexTable[3]] = stringTable[indexTable[294]];
		values15[indexTable[1]] = stringTable[indexTable[295]];
		values15[indexTable[4]] = stringTable[indexTable[296]];
		values15[indexTable[5]] = stringTable[indexTable[297]];
		values15[indexTable[6]] = stringTable[indexTable[298]];
		values15[indexTable[7]] = stringTable[indexTable[299]];
		// Entry 15's key is at 291 = 165 + 126.
		map.put(stringTable[indexTable[291]], values15);
		String[] values16 = new String[indexTable[8]];
		values16[indexTable[0]] = stringTable[indexTable[301]];
		values16[indexTable[2]] = stringTable[indexTable[302]];
		values16[indexTable[3]] = stringTable[indexTable[303]];
		values16[indexTable[1]] = stringTable[indexTable[304]];
		values16[indexTable[4]] = stringTable[indexTable[305]];
		values16[indexTable[5]] = stringTable[indexTable[306]];
		values16[indexTable[6]] = stringTable[indexTable[307]];
		values16[indexTable[7]] = stringTable[indexTable[308]];
		// Entry 16's key is at 300; its parts were read from 301 through 308.
		map.put(stringTable[indexTable[300]], values16);
		String[] values17 = new String[indexTable[8]];
		values17[indexTable[0]] = stringTable[indexTable[310]];
		values17[indexTable[2]] = stringTable[indexTable[311]];
		values17[indexTable[3]] = stringTable[indexTable[312]];
		values17[indexTable[1]] = stringTable[indexTable[313]];
		values17[indexTable[4]] = stringTable[indexTable[314]];
		values17[indexTable[5]] = stringTable[indexTable[315]];
		values17[indexTable[6]] = stringTable[indexTable[316]];
		values17[indexTable[7]] = stringTable[indexTable[317]];
		// Entry 17's key is at 309 = 165 + 16*9.
		map.put(stringTable[indexTable[309]], values17);
		String[] values18 = new String[indexTable[8]];
		values18[indexTable[0]] = stringTable[indexTable[319]];
		values18[indexTable[2]] = stringTable[indexTable[320]];
		values18[indexTable[3]] = stringTable[indexTable[321]];
		values18[indexTable[1]] = stringTable[indexTable[322]];
		values18[indexTable[4]] = stringTable[indexTable[323]];
		values18[indexTable[5]] = stringTable[indexTable[324]];
		values18[indexTable[6]] = stringTable[indexTable[325]];
		values18[indexTable[7]] = stringTable[indexTable[326]];
		// Entry 18's key is at 318, with parts at 319 to 326.
		map.put(stringTable[indexTable[318]], values18);
		String[] values19 = new String[indexTable[8]];
		values19[indexTable[0]] = stringTable[indexTable[328]];
		values19[indexTable[2]] = stringTable[indexTable[329]];
		values19[indexTable[3]] = stringTable[indexTable[330]];
		values19[indexTable[1]] = stringTable[indexTable[331]];
		values19[indexTable[4]] = stringTable[indexTable[332]];
		values19[indexTable[5]] = stringTable[indexTable[333]];
		values19[indexTable[6]] = stringTable[indexTable[334]];
		values19[indexTable[7]] = stringTable[indexTable[335]];
		// Entry 19's key is at 327 = 165 + 162.
		map.put(stringTable[indexTable[327]], values19);
		String[] values20 = new String[indexTable[8]];
		values20[indexTable[0]] = stringTable[indexTable[337]];
		values20[indexTable[2]] = stringTable[indexTable[338]];
		values20[indexTable[3]] = stringTable[indexTable[339]];
		values20[indexTable[1]] = stringTable[indexTable[340]];
		values20[indexTable[4]] = stringTable[indexTable[341]];
		values20[indexTable[5]] = stringTable[indexTable[342]];
		values20[indexTable[6]] = stringTable[indexTable[343]];
		values20[indexTable[7]] = stringTable[indexTable[344]];
		// Twenty entries cover indexTable[165] to indexTable[344], which is 180 positions, 20 × 9.
		map.put(stringTable[indexTable[336]], values20);
		String[] values21 = new String[indexTable[8]];
		values21[indexTable[0]] = stringTable[indexTable[346]];
		values21[indexTable[2]] = stringTable[indexTable[347]];
		values21[indexTable[3]] = stringTable[indexTable[348]];
		values21[indexTable[1]] = stringTable[indexTable[349]];
		values21[indexTable[4]] = stringTable[indexTable[350]];
		values21[indexTable[5]] = stringTable[indexTable[351]];
		values21[indexTable[6]] = stringTable[indexTable[352]];
		values21[indexTable[7]] = stringTable[indexTable[353]];
		// Entry 21's key is at 345, and its parts are at 346 to 353.
		map.put(stringTable[indexTable[345]], values21);
		String[] values22 = new String[indexTable[8]];
		values22[indexTable[0]] = stringTable[indexTable[355]];
		values22[indexTable[2]] = stringTable[indexTable[356]];
		values22[indexTable[3]] = stringTable[indexTable[357]];
		values22[indexTable[1]] = stringTable[indexTable[358]];
		values22[indexTable[4]] = stringTable[indexTable[359]];
		values22[indexTable[5]] = stringTable[indexTable[360]];
		values22[indexTable[6]] = stringTable[indexTable[361]];
		values22[indexTable[7]] = stringTable[indexTable[362]];
		// Entry 22's key is at 354 = 165 + 21*9.
		map.put(stringTable[indexTable[354]], values22);
		String[] values23 = new String[indexTable[8]];
		values23[indexTable[0]] = stringTable[indexTable[364]];
		values23[indexTable[2]] = stringTable[indexTable[365]];
		values23[indexTable[3]] = stringTable[indexTable[366]];
		values23[indexTable[1]] = stringTable[indexTable[367]];
		values23[indexTable[4]] = stringTable[indexTable[368]];
		values23[indexTable[5]] = stringTable[indexTable[369]];
		values23[indexTable[6]] = stringTable[indexTable[370]];
		values23[indexTable[7]] = stringTable[indexTable[371]];
		// Entry 23's key is at 363, with parts at 364 to 371.
		map.put(stringTable[indexTable[363]], values23);
		String[] values24 = new String[indexTable[8]];
		values24[indexTable[0]] = stringTable[indexTable[373]];
		values24[indexTable[2]] = stringTable[indexTable[374]];
		values24[indexTable[3]] = stringTable[indexTable[375]];
		values24[indexTable[1]] = stringTable[indexTable[376]];
		values24[indexTable[4]] = stringTable[indexTable[377]];
		values24[indexTable[5]] = stringTable[indexTable[378]];
		values24[indexTable[6]] = stringTable[indexTable[379]];
		values24[indexTable[7]] = stringTable[indexTable[380]];
		// Entry 24's key is at 372 = 165 + 207.
		map.put(stringTable[indexTable[372]], values24);
		String[] values25 = new String[indexTable[8]];
		values25[indexTable[0]] = stringTable[indexTable[382]];
		values25[indexTable[2]] = stringTable[indexTable[383]];
		values25[indexTable[3]] = stringTable[indexTable[384]];
		values25[indexTable[1]] = stringTable[indexTable[385]];
		values25[indexTable[4]] = stringTable[indexTable[386]];
		values25[indexTable[5]] = stringTable[indexTable[387]];
		values25[indexTable[6]] = stringTable[indexTable[388]];
		values25[indexTable[7]] = stringTable[indexTable[389]];
		// Entry 25's key is at 381; its parts came from 382 through 389.
		map.put(stringTable[indexTable[381]], values25);
		String[] values26 = new String[indexTable[8]];
		values26[indexTable[0]] = stringTable[indexTable[391]];
		values26[indexTable[2]] = stringTable[indexTable[392]];
		values26[indexTable[3]] = stringTable[indexTable[393]];
		values26[indexTable[1]] = stringTable[indexTable[394]];
		values26[indexTable[4]] = stringTable[indexTable[395]];
		values26[indexTable[5]] = stringTable[indexTable[396]];
		values26[indexTable[6]] = stringTable[indexTable[397]];
		values26[indexTable[7]] = stringTable[indexTable[398]];
		// Entry 26's key is at 390 = 165 + 25*9.
		map.put(stringTable[indexTable[390]], values26);
		String[] values27 = new String[indexTable[8]];
		values27[indexTable[0]] = stringTable[indexTable[400]];
		values27[indexTable[2]] = stringTable[indexTable[401]];
		values27[indexTable[3]] = stringTable[indexTable[402]];
		values27[indexTable[1]] = stringTable[indexTable[403]];
		values27[indexTable[4]] = stringTable[indexTable[404]];
		values27[indexTable[5]] = stringTable[indexTable[405]];
		values27[indexTable[6]] = stringTable[indexTable[406]];
		values27[indexTable[7]] = stringTable[indexTable[407]];
		// Entry 27's key is at 399, with parts at 400 to 407.
		map.put(stringTable[indexTable[399]], values27);
		String[] values28 = new String[indexTable[8]];
		values28[indexTable[0]] = stringTable[indexTable[409]];
		values28[indexTable[2]] = stringTable[indexTable[410]];
		values28[indexTable[3]] = stringTable[indexTable[411]];
		values28[indexTable[1]] = stringTable[indexTable[412]];
		values28[indexTable[4]] = stringTable[indexTable[413]];
		values28[indexTable[5]] = stringTable[indexTable[414]];
		values28[indexTable[6]] = stringTable[indexTable[415]];
		values28[indexTable[7]] = stringTable[indexTable[416]];
		// Entry 28's key is at 408 = 165 + 243.
		map.put(stringTable[indexTable[408]], values28);
		String[] values29 = new String[indexTable[8]];
		values29[indexTable[0]] = stringTable[indexTable[418]];
		values29[indexTable[2]] = stringTable[indexTable[419]];
		values29[indexTable[3]] = stringTable[indexTable[420]];
		values29[indexTable[1]] = stringTable[indexTable[421]];
		values29[indexTable[4]] = stringTable[indexTable[422]];
		values29[indexTable[5]] = stringTable[indexTable[423]];
		values29[indexTable[6]] = stringTable[indexTable[424]];
		values29[indexTable[7]] = stringTable[indexTable[425]];
		// Entry 29's key is at 417, and its parts are at 418 to 425.
		map.put(stringTable[indexTable[417]], values29);
		String[] values30 = new String[indexTable[8]];
		values30[indexTable[0]] = stringTable[indexTable[427]];
		values30[indexTable[2]] = stringTable[indexTable[428]];
		values30[indexTable[3]] = stringTable[indexTable[429]];
		values30[indexTable[1]] = stringTable[indexTable[430]];
		values30[indexTable[4]] = stringTable[indexTable[431]];
		values30[indexTable[5]] = stringTable[indexTable[432]];
		values30[indexTable[6]] = stringTable[indexTable[433]];
		values30[indexTable[7]] = stringTable[indexTable[434]];
		// After 30 entries, the last position read is 434, which equals 165 + 30*9 - 1.
		map.put(stringTable[indexTable[426]], values30);
		String[] values31 = new String[indexTable[8]];
		values31[indexTable[0]] = stringTable[indexTable[436]];
		values31[indexTable[2]] = stringTable[indexTable[437]];
		values31[indexTable[3]] = stringTable[indexTable[438]];
		values31[indexTable[1]] = stringTable[indexTable[439]];
		values31[indexTable[4]] = stringTable[indexTable[440]];
		values31[indexTable[5]] = stringTable[indexTable[441]];
		values31[indexTable[6]] = stringTable[indexTable[442]];
		values31[indexTable[7]] = stringTable[indexTable[443]];
		// Entry 31's key is at 435, with parts at 436 to 443.
		map.put(stringTable[indexTable[435]], values31);
		String[] values32 = new String[indexTable[8]];
		values32[indexTable[0]] = stringTable[indexTable[445]];
		values32[indexTable[2]] = stringTable[indexTable[446]];
		values32[indexTable[3]] = stringTable[indexTable[447]];
		values32[indexTable[1]] = stringTable[indexTable[448]];
		values32[indexTable[4]] = stringTable[indexTable[449]];
		values32[indexTable[5]] = stringTable[indexTable[450]];
		values32[indexTable[6]] = stringTable[indexTable[451]];
		values32[indexTable[7]] = stringTable[indexTable[452]];
		// Entry 32's key is at 444 = 165 + 31*9.
		map.put(stringTable[indexTable[444]], values32);
		String[] values33 = new String[indexTable[8]];
		values33[indexTable[0]] = stringTable[indexTable[454]];
		values33[indexTable[2]] = stringTable[indexTable[455]];
		values33[indexTable[3]] = stringTable[indexTable[456]];
		values33[indexTable[1]] = stringTable[indexTable[457]];
		values33[indexTable[4]] = stringTable[indexTable[458]];
		values33[indexTable[5]] = stringTable[indexTable[459]];
		values33[indexTable[6]] = stringTable[indexTable[460]];
		values33[indexTable[7]] = stringTable[indexTable[461]];
		// Entry 33's key is at 453; its parts were read from 454 through 461.
		map.put(stringTable[indexTable[453]], values33);
		String[] values34 = new String[indexTable[8]];
		values34[indexTable[0]] = stringTable[indexTable[463]];
		values34[indexTable[2]] = stringTable[indexTable[464]];
		values34[indexTable[3]] = stringTable[indexTable[465]];
		values34[indexTable[1]] = stringTable[indexTable[466]];
		values34[indexTable[4]] = stringTable[indexTable[467]];
		values34[indexTable[5]] = stringTable[indexTable[468]];
		values34[indexTable[6]] = stringTable[indexTable[469]];
		values34[indexTable[7]] = stringTable[indexTable[470]];
		// Entry 34's key is at 462 = 165 + 297.
		map.put(stringTable[indexTable[462]], values34);
		String[] values35 = new String[indexTable[8]];
		values35[indexTable[0]] = stringTable[indexTable[472]];
		values35[indexTable[2]] = stringTable[indexTable[473]];
		values35[indexTable[3]] = stringTable[indexTable[474]];
		values35[indexTable[1]] = stringTable[indexTable[475]];
		values35[indexTable[4]] = stringTable[indexTable[476]];
		values35[indexTable[5]] = stringTable[indexTable[477]];
		values35[indexTable[6]] = stringTable[indexTable[478]];
		values35[indexTable[7]] = stringTable[indexTable[479]];
		// Entry 35's key is at 471, with parts at 472 to 479.
		map.put(stringTable[indexTable[471]], values35);
		String[] values36 = new String[indexTable[8]];
		values36[indexTable[0]] = stringTable[indexTable[481]];
		values36[indexTable[2]] = stringTable[indexTable[482]];
		values36[indexTable[3]] = stringTable[indexTable[483]];
		values36[indexTable[1]] = stringTable[indexTable[484]];
		values36[indexTable[4]] = stringTable[indexTable[485]];
		values36[indexTable[5]] = stringTable[indexTable[486]];
		values36[indexTable[6]] = stringTable[indexTable[487]];
		values36[indexTable[7]] = stringTable[indexTable[488]];
		// Entry 36's key is at 480 = 165 + 35*9.
		map.put(stringTable[indexTable[480]], values36);
		String[] values37 = new String[indexTable[8]];
		values37[indexTable[0]] = stringTable[indexTable[490]];
		values37[indexTable[2]] = stringTable[indexTable[491]];
		values37[indexTable[3]] = stringTable[indexTable[492]];
		values37[indexTable[1]] = stringTable[indexTable[493]];
		values37[indexTable[4]] = stringTable[indexTable[494]];
		values37[indexTable[5]] = stringTable[indexTable[495]];
		values37[indexTable[6]] = stringTable[indexTable[496]];
		values37[indexTable[7]] = stringTable[indexTable[497]];
		// Entry 37's key is at 489, and its parts are at 490 to 497.
		map.put(stringTable[indexTable[489]], values37);
		String[] values38 = new String[indexTable[8]];
		values38[indexTable[0]] = stringTable[indexTable[499]];
		values38[indexTable[2]] = stringTable[indexTable[500]];
		values38[indexTable[3]] = stringTable[indexTable[501]];
		values38[indexTable[1]] = stringTable[indexTable[502]];
		values38[indexTable[4]] = stringTable[indexTable[503]];
		values38[indexTable[5]] = stringTable[indexTable[504]];
		values38[indexTable[6]] = stringTable[indexTable[505]];
		values38[indexTable[7]] = stringTable[indexTable[506]];
		// Entry 38's key is at 498 = 165 + 333.
		map.put(stringTable[indexTable[498]], values38);
		String[] values39 = new String[indexTable[8]];
		values39[indexTable[0]] = stringTable[indexTable[508]];
		values39[indexTable[2]] = stringTable[indexTable[509]];
		values39[indexTable[3]] = stringTable[indexTable[510]];
		values39[indexTable[1]] = stringTable[indexTable[511]];
		values39[indexTable[4]] = stringTable[indexTable[512]];
		values39[indexTable[5]] = stringTable[indexTable[513]];
		values39[indexTable[6]] = stringTable[indexTable[514]];
		values39[indexTable[7]] = stringTable[indexTable[515]];
		// Entry 39's key is at 507, with parts at 508 to 515.
		map.put(stringTable[indexTable[507]], values39);
		String[] values40 = new String[indexTable[8]];
		values40[indexTable[0]] = stringTable[indexTable[517]];
		values40[indexTable[2]] = stringTable[indexTable[518]];
		values40[indexTable[3]] = stringTable[indexTable[519]];
		values40[indexTable[1]] = stringTable[indexTable[520]];
		values40[indexTable[4]] = stringTable[indexTable[521]];
		values40[indexTable[5]] = stringTable[indexTable[522]];
		values40[indexTable[6]] = stringTable[indexTable[523]];
		values40[indexTable[7]] = stringTable[indexTable[524]];
		// Entry 40's key is at 516 = 165 + 39*9, since 39*9 = 351.
		map.put(stringTable[indexTable[516]], values40);
		String[] values41 = new String[indexTable[8]];
		values41[indexTable[0]] = stringTable[indexTable[526]];
		values41[indexTable[2]] = stringTable[indexTable[527]];
		values41[indexTable[3]] = stringTable[indexTable[528]];
		values41[indexTable[1]] = stringTable[indexTable[529]];
		values41[indexTable[4]] = stringTable[indexTable[530]];
		values41[indexTable[5]] = stringTable[indexTable[531]];
		values41[indexTable[6]] = stringTable[indexTable[532]];
		values41[indexTable[7]] = stringTable[indexTable[533]];
		// This is the last entry: key at 525, parts at 526 to 533. 41 entries × 9 positions = 369,
		// so the method reads indexTable[165] through indexTable[533]. A 42nd entry following the
		// same pattern would start at 534, the position the fallback already reads.
		map.put(stringTable[indexTable[525]], values41);
		
		// Only the lookup sits inside this try. The map and arrays are built before it, so an
		// exception while building them is not caught here.
		try {
			// Returns the array stored in the map itself, or null for an unknown key. A null
			// result goes straight to the caller and is not replaced by the fallback.
			return map.get(encryptKey);
		} catch (Exception e) {
			// The fallback length comes from indexTable[2], a slot index reused as a length, so it
			// need not match indexTable[8], the length of the entry arrays.
			String[] fallback = new String[indexTable[2]];
			// Only slot indexTable[0] is filled, from stringTable[indexTable[534]], the position
			// just after the last entry's parts; any other slots stay null. indexTable[0] must be
			// below indexTable[2], or this line throws from inside the catch.
			fallback[indexTable[0]] = stringTable[indexTable[534]];
			// Callers can thus receive one of three results: an entry's array, null for an
			// unmatched key, or this array with a single filled slot.
			return fallback;
		}
	}
}

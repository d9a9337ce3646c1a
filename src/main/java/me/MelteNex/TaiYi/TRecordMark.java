/*
 * Pairs a record id with a one-byte isOld marker.
 */
package me.MelteNex.TaiYi;

class TRecordMark {
	int id;
	byte isOld;
};

package me.MelteNex.TaiYi;

// SHELL (to be filled by the engine work)
class MYiDate {
	public double Cal2Julian(short[] date) {
		return 0;
	}
}

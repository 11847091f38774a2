package com.alsalor.quickdraw.gun.draw;

/**
 * Interface hứng sự kiện chọn màu
 */
interface GunDrawOnColorSelect {
	/**
	 * Sự kiện set màu được chọn, phương thức gọi lại từ interface
	 */
	void colorSelect(int color);
}

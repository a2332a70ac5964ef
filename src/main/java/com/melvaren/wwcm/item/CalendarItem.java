package com.melvaren.wwcm.item;

import net.minecraft.world.item.Item;

/**
 * The calendar item. A right-click on the client opens the calendar screen, handled in
 * WWCMClientEvents.
 */
public class CalendarItem extends Item {
    public CalendarItem(Item.Properties properties) {
        super(properties);
    }
}

/*
 * Declares the calendar item and a creative tab under the "wwcm" namespace through two
 * DeferredRegisters, which create their entries only once attached to an event bus. The tab's icon
 * and contents call CALENDAR.get() lazily, so they resolve only after the item itself has been
 * registered.
 */
package com.melvaren.wwcm.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "wwcm");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "wwcm");

    public static final RegistryObject<Item> CALENDAR = ITEMS.register("calendar", () ->
            new CalendarItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<CreativeModeTab> WWCM_TAB = TABS.register("wwcm_tab", () ->
            CreativeModeTab.builder()
                    .m_257737_(() -> CALENDAR.get().m_7968_())
                    .m_257941_(Component.m_237115_("itemGroup.wwcm"))
                    .m_257501_((params, output) -> output.m_246326_(CALENDAR.get()))
                    .m_257652_());
}

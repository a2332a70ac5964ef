// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
        this.title = title;
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getTitle() {
        return title;
    }

    /** The items the tab shows, from its generator. */
    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator;

        /** icon: the stand-in draws no tab icon */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        /** title */
        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            // Here a title or generator that is never set stays null, so getDisplayItems throws on
            // such a tab, while the game's builder starts from an empty title and an empty
            // generator.
            return new CreativeModeTab(title, generator);
        }
    }

    public static class ItemDisplayParameters {
    }

    public interface Output {
        /** accept */
        void m_246326_(Item item);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }
}

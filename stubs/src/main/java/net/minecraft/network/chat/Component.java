// Stand-in for Minecraft/Forge: a piece of chat text with style and appended siblings, written as JSON by gson.
package net.minecraft.network.chat;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface Component {
    String getString();

    Style m_7383_();

    List<Component> m_7360_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    class Serializer {
        public static String m_130703_(Component component) {
            return toJson(component).toString();
        }

        /**
         * Writes only text, underline, click event and siblings; the game's serializer also writes
         * other style fields and content kinds.
         */
        private static JsonObject toJson(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", ((MutableComponent) component).text);
            Style style = component.m_7383_();
            if (style.underlined != null) {
                json.addProperty("underlined", style.underlined);
            }
            if (style.clickEvent != null) {
                JsonObject click = new JsonObject();
                click.addProperty("action", style.clickEvent.m_130622_().name().toLowerCase());
                click.addProperty("value", style.clickEvent.m_130623_());
                json.add("clickEvent", click);
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                component.m_7360_().forEach(sibling -> extra.add(toJson(sibling)));
                json.add("extra", extra);
            }
            return json;
        }
    }
}

/*
 * Converts ListDisplayItem to and from a flat JSON object whose "type" field decides which other
 * fields are present. Deserializing reads the type through a private Gson, builds the matching
 * content object key by key, and wraps type and content in a ListDisplayItem. Serializing reverses
 * this, writing the type and then that type's content fields onto one object. A TAB_LIST nests its
 * tabs as an array of objects whose keys match those of a single TAB item.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.pelratra.android.search.cars.data.iris.network.model.DisplayItemType
import com.pelratra.android.search.cars.data.iris.network.model.HeaderDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.ListDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.NavigationDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.ProviderDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.TabDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.TabListDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.WarningDisplayItem
import java.lang.reflect.Type

class IrisListDisplayItemDeserializer : JsonDeserializer<ListDisplayItem>, JsonSerializer<ListDisplayItem> {
    /**
     * A plain Gson with no adapters registered, used only to convert the DisplayItemType enum in
     * both directions, so both directions map enum names the same way.
     */
    private val gson = Gson()
    
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ListDisplayItem {
        val jsonObject = json.asJsonObject
        // A missing "type" key gives a null element, which Gson turns into null; under Gson's
        // default enum handling an unknown name also yields null.
        val type = gson.fromJson(jsonObject.get("type"), DisplayItemType::class.java)

        val content = when (type) {
            // With no type there is no content to build.
            null -> null
            DisplayItemType.PROVIDER -> {
                // The safe calls make only an absent key become null; a key holding JSON null
                // comes back as JsonNull, not null, so it still reaches the accessor.
                ProviderDisplayItem(
                        providerIndex = jsonObject.get("providerIndex")?.asInt,
                        useLogo = jsonObject.get("useLogo")?.asBoolean,
                        bookButtonType = jsonObject.get("bookButtonType")?.asString
                )
            }
            DisplayItemType.NAVIGATION -> {
                NavigationDisplayItem(
                        text = jsonObject.get("text")?.asString,
                        providerDisplaysIndex = jsonObject.get("providerDisplaysIndex")?.asInt,
                        grouped = jsonObject.get("grouped")?.asBoolean
                )
            }
            DisplayItemType.HEADER -> {
                HeaderDisplayItem(
                        text = jsonObject.get("text")?.asString,
                        level = jsonObject.get("level")?.asInt
                )
            }
            DisplayItemType.WARNING -> {
                WarningDisplayItem(
                        text = jsonObject.get("text")?.asString
                )
            }
            DisplayItemType.TAB_LIST -> {
                TabListDisplayItem(
                        tabs = jsonObject.get("tabs")?.asJsonArray?.map {
                            TabDisplayItem(
                                    id = it.asJsonObject.get("id")?.asString,
                                    title = it.asJsonObject.get("title")?.asString,
                                    subtitle = it.asJsonObject.get("subtitle")?.asString,
                                    providerDisplaysIndex = it.asJsonObject.get("providerDisplaysIndex")?.asInt,
                                    selected = it.asJsonObject.get("selected")?.asBoolean
                            )
                        } ?: emptyList()
                )
            }
            DisplayItemType.TAB -> {
                TabDisplayItem(
                        id = jsonObject.get("id")?.asString,
                        title = jsonObject.get("title")?.asString,
                        subtitle = jsonObject.get("subtitle")?.asString,
                        providerDisplaysIndex = jsonObject.get("providerDisplaysIndex")?.asInt,
                        selected = jsonObject.get("selected")?.asBoolean
                )
            }
        }

        // The non-null assertion throws when the type was missing or unrecognized, so such an item
        // fails deserialization instead of producing an item without a type.
        return ListDisplayItem(
                type = type!!,
                content = content
        )
    }

    /**
     * A null src yields an empty JSON object, not a JSON null.
     */
    override fun serialize(src: ListDisplayItem?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()

        if (src != null) {
            // Written with the same private Gson that deserialize reads it back with.
            jsonObject.add("type", gson.toJsonTree(src.type))
            
            when (src.type) {
                DisplayItemType.PROVIDER -> {
                    // The content is cast to the class that matches its type; null or mismatched
                    // content makes the cast throw.
                    val provider = src.content as ProviderDisplayItem
                    // addProperty stores JsonNull for a null value, so null fields are written as
                    // explicit nulls, not left out.
                    jsonObject.addProperty("providerIndex", provider.providerIndex)
                    jsonObject.addProperty("useLogo", provider.useLogo)
                    jsonObject.addProperty("bookButtonType", provider.bookButtonType)
                }
                DisplayItemType.NAVIGATION -> {
                    val navigation = src.content as NavigationDisplayItem
                    jsonObject.addProperty("text", navigation.text)
                    jsonObject.addProperty("providerDisplaysIndex", navigation.providerDisplaysIndex)
                    jsonObject.addProperty("grouped", navigation.grouped)
                }
                DisplayItemType.HEADER -> {
                    val header = src.content as HeaderDisplayItem
                    jsonObject.addProperty("text", header.text)
                    jsonObject.addProperty("level", header.level)
                }
                DisplayItemType.WARNING -> {
                    val warning = src.content as WarningDisplayItem
                    jsonObject.addProperty("text", warning.text)
                }
                DisplayItemType.TAB_LIST -> {
                    val tabList = src.content as TabListDisplayItem
                    // Tabs go through the caller's context, so their JSON follows however the
                    // outer Gson serializes TabDisplayItem, unlike a single TAB, whose keys are
                    // written here; a null context adds JSON null.
                    jsonObject.add("tabs", context?.serialize(tabList.tabs))
                }
                DisplayItemType.TAB -> {
                    val tab = src.content as TabDisplayItem
                    jsonObject.addProperty("id", tab.id)
                    jsonObject.addProperty("title", tab.title)
                    jsonObject.addProperty("subtitle", tab.subtitle)
                    jsonObject.addProperty("providerDisplaysIndex", tab.providerDisplaysIndex)
                    jsonObject.addProperty("selected", tab.selected)
                }
            }
        }
        return jsonObject
    }
}

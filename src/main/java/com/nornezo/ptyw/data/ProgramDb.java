/*
 * Turns JSON response text from the server into the app's model objects, and some methods also
 * push configuration into MagicSettings and AppData. Methods that return a Response read the
 * envelope through the inherited parseBody or parseResult, fill data only when success is set, and
 * mark a parse error on an exception. The void methods instead fill caller-supplied lists, maps or
 * objects from the "body" key and keep whatever was added before a failure. parseItemWithConfig,
 * parseUpdateInfo and parseAndApplyConfig share applyConfig and applyMenuData. parseChannelData
 * reads, through MagicSettings getters, the ad flag and index that applyConfig passes to the
 * matching setters.
 */
package com.nornezo.ptyw.data;

import android.content.Context;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.request.model.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.nornezo.ptyw.common.AppUtils.optInt;
import static com.nornezo.ptyw.common.AppUtils.optJSONArray;
import static com.nornezo.ptyw.common.AppUtils.optJSONObject;
import static com.nornezo.ptyw.common.AppUtils.optString;

/**
 * All members are static; the Response-returning methods rely on parseBody, parseResult and
 * parseVoid inherited from ResponseParser to check the envelope and set response.success before
 * any body data is read.
 */
public class ProgramDb extends ResponseParser {

    /**
     * Sets data to true only when parseVoid reports success; on a failed result data keeps the
     * Response default, and on an exception the response is marked as a parse error, so callers
     * should check success rather than data alone.
     */
    public static Response<Boolean> parseBoolean(String data) {
        Response<Boolean> response = new Response<Boolean>();
        try {
            parseVoid(data, response);
            if (response.success) {
                response.data = true;
            }
        } catch (Exception e) {
            response.markParseError();
        }
        return response;
    }

    /**
     * Copies version, forceUpdate and url from the body into VersionInfo and returns it; nothing
     * is written when the envelope reports failure.
     */
    public static Response<VersionInfo> parseVersionInfo(String data) {
        Response<VersionInfo> response = new Response<VersionInfo>();
        try {
            JSONObject body = parseBody(data, response);
            if (response.success) {
                // The shared VersionInfo instance is updated in place, so every holder of it sees
                // the new values. response.data refers to that same instance.
                VersionInfo info = VersionInfo.getInstance();
                info.latestVersion = optString(body, "version");
                info.forceUpdate = optString(body, "forceUpdate");
                info.downloadUrl = optString(body, "url");
                response.data = info;
            }
        } catch (Exception e) {
            response.markParseError();
        }
        return response;
    }

    /**
     * Rebuilds channelData.banners from body.adList and channelData.recommends from body.cateList.
     * Any exception, including a missing key, ends parsing silently and keeps whatever was added
     * so far.
     */
    public static void parseChannelData(String data, ChannelData channelData) {
        try{
        int adIndex = 0;
        boolean adExist = false;
        // bit 1 of the ad flag puts an ad placeholder before the banner at the (1-based) ad index
        if (((MagicSettings.getAdFlag() >> 1) & 0x01) == 1){
            adExist = true;
            adIndex = MagicSettings.getAdIndex();
            // An ad index of 3 becomes 2, so the placeholder goes before the third adList entry; 0
            // or a negative index puts it first, and a decremented index equal to or past the
            // adList length adds no placeholder.
            if (adIndex>0){
                adIndex--;
            }else{
                adIndex = 0;
            }
        }

        // Clearing before the JSON is parsed means a malformed text or a missing body leaves both
        // lists empty rather than holding earlier data.
        channelData.banners.clear();
        channelData.recommends.clear();

        JSONObject json = new JSONObject(data);
        JSONObject body = json.getJSONObject("body");

        JSONArray adList = body.getJSONArray("adList");
        for (int i = 0; i < adList.length(); i++) {
            // The placeholder is inserted before entry i even when that entry then fails to parse,
            // so its position counts adList entries, not parsed banners. Only its source is set.
            if (adExist && adIndex == i){
                Banner model = new Banner();
                model.source = SourceType.sourceOutAd;
                channelData.banners.add(model);
            }
            JSONObject item = adList.getJSONObject(i);
            // parseBanner returns null only when reading throws, and such entries are skipped
            // instead of ending the loop.
            Banner banner = parseBanner(item);
            if (banner != null) {
                channelData.banners.add(banner);
            }
        }
        // A missing cateList throws after every banner has been added, so banners stay filled
        // while recommends stays empty.
        JSONArray cateList = body.getJSONArray("cateList");
        for (int i = 0; i < cateList.length(); i++) {
            JSONObject item = cateList.getJSONObject(i);
            // Each category becomes a ListGroup titled by cateName; a missing cateName or items
            // array ends the whole parse and drops this and every later category.
            ListGroup menu = new ListGroup();
            menu.title = item.getString("cateName");
            JSONArray story = item.getJSONArray("items");
            for (int y = 0; y < story.length(); y++) {
                JSONObject storyItem = story.getJSONObject(y);
                Banner group = parseBanner(storyItem);
                if (group != null) {
                    menu.items.add(group);
                }
            }
            // The group is added even when none of its items parsed, so an empty category still
            // appears.
            channelData.recommends.add(menu);
        }
        }catch(Exception exception)
        {

        }
    }

    /**
     * Appends one GroupInfo per body.list entry, each with its cates as EpisodeInfo objects;
     * source, name, cateId and image are all required, and a missing one ends parsing.
     */
    public static void parseGroupInfoList(String json, List<GroupInfo> groupInfoList) {
        try {
            JSONObject dataObj = new JSONObject(json);
            JSONObject body = dataObj.getJSONObject("body");
            JSONArray list = body.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject groupObj = list.getJSONObject(i);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.source = groupObj.getString("source");
                groupInfo.name = groupObj.getString("name");
                JSONArray cates = groupObj.getJSONArray("cates");
                // The categories of each group are read from its "cates" array. Results are appended
                // to the list without clearing it, so a failure keeps the groups added before it.
                for (int j = 0; j < cates.length(); j++) {
                    EpisodeInfo cate = new EpisodeInfo();
                    JSONObject cateObj = cates.getJSONObject(j);
                    cate.name = cateObj.getString("name");
                    cate.cateId = cateObj.getString("cateId");
                    cate.image = cateObj.getString("image");
                    groupInfo.cates.add(cate);
                }
                // The group is added only after all its categories were read, so a failure inside
                // cates drops that partly built group.
                groupInfoList.add(groupInfo);
            }
        }catch (Exception e){

        }
    }

    /**
     * Fills video from the body: title, tags, rates and playMode are required, while image,
     * detail, display, cateId and disable go through the opt helpers. Lists on video are appended
     * to, not cleared, and an exception stops parsing silently with the fields set so far kept.
     */
    public static void parseVideo(String data, Video video) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject body = json.getJSONObject("body");
            video.title = body.getString("title");
            video.image = optString(body, "image");
            video.detail = optString(body, "detail");
            video.kindText = optString(body, "display");
            video.cateId = optInt(body, "cateId");
            video.disable = optInt(body, "disable");

            JSONArray tags = body.getJSONArray("tags");
            for (int i = 0; i < tags.length(); i++) {
                String tag = tags.getString(i);
                // Empty tag strings are skipped.
                if (tag != null && tag.length() > 0) {
                    video.tags.add(tag);
                }
            }
            // Series listed at body level are collected once and later given to each rate that has
            // no series of its own.
            List<TagInfo> sharedSeries = new ArrayList<TagInfo>();
            if (body.has("series")) {
                JSONArray series = body.getJSONArray("series");
                for (int i = 0; i < series.length(); i++) {
                    JSONObject item = series.getJSONObject(i);
                    TagInfo tag = new TagInfo();
                    tag.name = item.getString("name");
                    tag.value = item.getString("code");
                    sharedSeries.add(tag);
                }

                // The source depends only on whether body.series exists: present gives sourceVod
                // and absent gives sourceKanke, even when the array is empty.
                video.source = SourceType.sourceVod;
            } else {
                video.source = SourceType.sourceKanke;
            }

            JSONArray rates = body.getJSONArray("rates");
            for (int i = 0; i < rates.length(); i++) {
                JSONObject item = rates.getJSONObject(i);
                ChannelInfo info = new ChannelInfo();
                info.name = item.getString("name");
                info.rateCode = item.getString("rateCode");
                if (item.has("icon"))
                    info.icon = optString(item,"icon");

                // A rate's own series take precedence; the body-level list is added only when the
                // rate has no series key at all.
                if (item.has("series")) {
                    JSONArray series = item.getJSONArray("series");
                    for (int j = 0; j < series.length(); j++) {
                        JSONObject seriesItem = series.getJSONObject(j);
                        TagInfo tag = new TagInfo();
                        tag.name = seriesItem.getString("name");
                        tag.value = seriesItem.getString("code");
                        info.items.add(tag);
                    }
                }else {
                    if (sharedSeries.size() > 0) {
                        info.items.addAll(sharedSeries);
                    }
                }
                video.rates.add(info);
            }
            // Each play mode maps name to key, code to value and msg to label.
            JSONArray linkArray = body.getJSONArray("playMode");
            for (int i = 0; i < linkArray.length(); i++) {
                JSONObject linkInfo = linkArray.getJSONObject(i);
                Tag tag = new Tag();
                tag.key = linkInfo.getString("name");
                tag.value = linkInfo.getString("code");
                tag.label = optString(linkInfo, "msg");
                video.playModes.add(tag);
            }
        } catch (Exception e){

        }
    }

    /**
     * Loads the episode list for one rate after parseVideo has built video.rates, adding each
     * body.series entry as a TagInfo from name and code.
     */
    public static void parseVideoSeries(String data, Video video, int rateIndex) {
        try {
            // rateIndex must be a valid index into video.rates. Otherwise the exception is printed
            // and nothing is added. Episodes are appended, so a second call with the same data
            // duplicates them.
            ChannelInfo channelInfo = video.rates.get(rateIndex);
            JSONObject obj = new JSONObject(data);
            JSONObject body = obj.getJSONObject("body");
            JSONArray series = body.getJSONArray("series");
            for (int i = 0; i < series.length(); i++) {
                JSONObject item = series.getJSONObject(i);

                TagInfo tag = new TagInfo();
                tag.name = item.getString("name");
                tag.value = item.getString("code");
                channelInfo.items.add(tag);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds prices keyed by rateCode. A later entry with the same rateCode replaces the earlier
     * one, and an entry without rateCode throws at the map key, ending the loop with earlier
     * entries kept and the stack trace printed.
     */
    public static void parsePrices(String data, Map<String, LinkInfo> prices)
    {
        try {
            prices.clear();
            JSONObject json = new JSONObject(data);
            JSONObject body = json.getJSONObject("body");
            JSONArray price = body.getJSONArray("prices");
            for (int i = 0; i < price.length(); i++) {
                LinkInfo linkInfo = new LinkInfo();
                JSONObject priceInfo = price.getJSONObject(i);
                linkInfo.rateCode = optString(priceInfo, "rateCode");
                linkInfo.price = optString(priceInfo, "price");
                // description and jumpUrl are set only when a priceDesc object is present;
                // otherwise they keep the LinkInfo defaults.
                if (priceInfo.has("priceDesc")) {
                    JSONObject priceDesc = priceInfo.getJSONObject("priceDesc");
                    linkInfo.description = optString(priceDesc, "desc");
                    linkInfo.jumpUrl = optString(priceDesc, "jumpUrl");
                }
                prices.put(priceInfo.getString("rateCode"), linkInfo);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends one Setting per body.list entry, with name as key and url as value, both required; a
     * failure keeps the options added before it.
     */
    public static void parseUrlOptions(String data, List<Setting> options) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject body = json.getJSONObject("body");
            JSONArray list = body.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Setting option = new Setting();
                option.key = item.getString("name");
                option.value = item.getString("url");
                // isDefault is true only when the defalut field reads as the integer 1; any other
                // value gives false.
                option.isDefault = 1 == optInt(item, "defalut");
                options.add(option);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a Banner from one JSON item, or prints the stack trace and returns null when reading
     * throws.
     */
    private static Banner parseBanner(JSONObject item) {
        try {
            Banner banner = new Banner();
            banner.source = optString(item, "source");
            // videoId falls back to the id key. When neither is present it stays unset.
            if (item.has("videoId"))
                banner.videoId = item.getString("videoId");
            else if (item.has("id"))
                banner.videoId = item.getString("id");
            // imgUrl is read first and then replaced by image when that key exists, so image wins
            // when both are present.
            banner.image = optString(item, "imgUrl");
            banner.caption   = optString(item, "desc");
            banner.link = optString(item, "jumpUrl");
            banner.title = optString(item, "title");
            if (item.has("image"))
                banner.image = optString(item, "image");
            return banner;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends one Banner per body.list entry, each requiring id and title. When a filter is given,
     * body.condition supplies CatalogGroups from its conditions and defaultGroup items from its
     * orders, all appended without clearing. Failures end parsing silently.
     */
    public static void parseCatalogItems(String json, List<Banner> recommends, Catalog filter) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject body = obj.getJSONObject("body");
            JSONArray list = body.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Banner banner = new Banner();
                banner.videoId = item.getString("id");
                banner.title = item.getString("title");
                banner.image = optString(item, "image");
                banner.caption = optString(item, "caption");
                recommends.add(banner);
            }

            // A null filter or a body without condition skips the catalog part entirely, leaving
            // only the banners.
            if (filter != null && body.has("condition")) {
                JSONObject conJson = body.getJSONObject("condition");
                JSONArray conds = conJson.getJSONArray("conditions");
                for (int i = 0; i < conds.length(); i++) {
                    JSONObject category = conds.getJSONObject(i);
                    Catalog.CatalogGroup model = new Catalog.CatalogGroup();
                    model.name = category.getString("field");


                    JSONArray category1 = category.getJSONArray("list");
                    for (int j = 0; j < category1.length(); j++) {
                        JSONObject condGroup = category1.getJSONObject(j);
                        Catalog.CatalogItem model1 = new Catalog.CatalogItem();
                        model1.id = condGroup.getString("id");
                        model1.name = condGroup.getString("name");
                        model.items.add(model1);
                    }
                    filter.groups.add(model);
                }

                JSONArray orders = conJson.getJSONArray("orders");
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject condGroup = orders.getJSONObject(i);
                    Catalog.CatalogItem model1 = new Catalog.CatalogItem();
                    model1.id = condGroup.getString("id");
                    model1.name = condGroup.getString("name");
                    filter.defaultGroup.items.add(model1);
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Reads conditions and orders the same way as parseCatalogItems, but directly from body rather
     * than body.condition, and with no banner list.
     */
    public static void parseCatalogConditions(String json, Catalog catalog) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject body = obj.getJSONObject("body");
            JSONArray conds = body.getJSONArray("conditions");
            for (int i = 0; i < conds.length(); i++) {
                JSONObject category = conds.getJSONObject(i);
                Catalog.CatalogGroup model = new Catalog.CatalogGroup();
                model.name = category.getString("field");
                JSONArray category1 = category.getJSONArray("list");
                for (int j = 0; j < category1.length(); j++) {
                    JSONObject condGroup = category1.getJSONObject(j);
                    Catalog.CatalogItem model1 = new Catalog.CatalogItem();
                    model1.id = condGroup.getString("id");
                    model1.name = condGroup.getString("name");
                    model.items.add(model1);
                }
                catalog.groups.add(model);
            }

            // orders is required; without it the groups added above stay in catalog while
            // defaultGroup gets nothing.
            JSONArray orders = body.getJSONArray("orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject condGroup = orders.getJSONObject(i);
                Catalog.CatalogItem model1 = new Catalog.CatalogItem();
                model1.id = condGroup.getString("id");
                model1.name = condGroup.getString("name");
                catalog.defaultGroup.items.add(model1);
            }
        }catch (Exception e){

        }
    }

    /**
     * Appends one VideoInfo per body.list entry and returns a map of source, total, isRecommend
     * and isEnd. Unassigned values keep their defaults of null for source and -1 for the numbers;
     * a code of 1000 or any code other than 1 leaves all four at those defaults, and an exception
     * keeps whatever was assigned before it.
     */
    public static Map<String,Object> parseSearchResult(String json,List<VideoInfo> movies,String curSource) {
        Map<String,Object> result = new HashMap<String, Object>();

        int total = -1,isRecommend = -1,isEnd = -1;
        String source = null;

        try {
            JSONObject obj = new JSONObject(json);

            JSONObject result1 = obj.getJSONObject("result");
            String code = result1.getString("code");
            if (code != null && code.equals("1000")) {

            } else if (code != null && code.equals("1")) {
                JSONObject item = obj.getJSONObject("body");
                total = item.getInt("total");
                isRecommend = item.getInt("recommend");

                // source is read from the body only when the caller passed no current source;
                // otherwise the map carries null for it.
                if (curSource == null) {
                    source = item.getString("source");
                }
                JSONArray list = item.getJSONArray("list");

                // isEnd becomes 1 only for an empty list; a non-empty page leaves it at -1.
                if (list == null || list.length()<1)
                    isEnd = 1;

                for (int i = 0; i < list.length(); i++) {
                    VideoInfo movie = new VideoInfo();
                    JSONObject video = list.getJSONObject(i);
                    // id, source and title are required for each result; a missing one ends the
                    // loop, keeping the movies added before it.
                    movie.id = video.getString("id");
                    movie.source = video.getString("source");
                    movie.title = video.getString("title");
                    movie.image = optString(video,"image");
                    movie.type = optString(video,"type");
                    movie.mode = optString(video,"mode");

                    if (video.has("tags")){
                        JSONArray tags = video.getJSONArray("tags");
                        for (int j = 0;j<tags.length();j++)
                            movie.tags.add(tags.getString(j));
                    }

                    // current is appended after the tags, so it is always the last entry in
                    // tags.
                    if (video.has("current")) {
                        movie.tags.add(video.getString("current"));
                    }
                    movies.add(movie);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        result.put("source",source);
        result.put("total",total);
        result.put("isRecommend",isRecommend);
        result.put("isEnd",isEnd);

        return result;
    }

    /**
     * Returns true only when the result code is 1 and body.exist is a non-empty array; code 1000,
     * other codes, an empty or absent array and parse errors all give false.
     */
    public static boolean parseExistFlag(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject result1 = obj.getJSONObject("result");
            String code = result1.getString("code");
            if (code != null && code.equals("1000")) {

            } else if (code != null && code.equals("1")) {
                JSONObject body = obj.getJSONObject("body");
                JSONArray list = optJSONArray(body,"exist");

                if (list != null && list.length() > 0)
                {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads body.list and body.often into programs and body.date into menuList. programs is
     * cleared only after list has been found, so a missing body or list leaves both lists as they
     * were, while a missing date leaves programs refilled and menuList empty.
     */
    public static void parseProgramList(String result, List<Program> programs, List<Menu> menuList) {
        try {
            JSONObject rootObj = new JSONObject(result);
            JSONObject bodyObj = rootObj.getJSONObject("body");
            JSONArray list = bodyObj.getJSONArray("list");
            // often is optional; the loop below checks it for null before each pass.
            JSONArray often = optJSONArray(bodyObj,"often");

            programs.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject tmp = list.getJSONObject(i);
                Program program = new Program();
                // Fields are renamed on the way in: title goes to name, current to title, next to
                // nextTitle, type to category and mode to kind.
                program.id = optInt(tmp, "id");
                program.name = optString(tmp, "title");
                program.image = optString(tmp, "image");
                program.title = optString(tmp, "current");
                program.nextTitle = optString(tmp, "next");
                program.category = optInt(tmp, "type");
                program.kind = optInt(tmp, "mode");
                programs.add(program);
            }

            for (int i = 0; often != null && i < often.length(); i++) {
                JSONObject tmp = often.getJSONObject(i);
                Program program = new Program();
                program.id = optInt(tmp, "id");
                program.name = optString(tmp, "title");
                program.image = optString(tmp, "image");
                program.title = optString(tmp, "current");
                program.nextTitle = optString(tmp, "next");
                // Entries from "often" follow those from "list" and always carry CATEGORY_MINE,
                // whatever their type.
                program.category = Program.CATEGORY_MINE;
                program.kind = optInt(tmp, "mode");
                programs.add(program);
            }

            menuList.clear();
            // Each date entry becomes a Menu whose name holds the code and whose label holds the
            // display name.
            JSONArray date = bodyObj.getJSONArray("date");
            for (int i = 0; i < date.length(); i++) {
                JSONObject tmp = date.getJSONObject(i);
                Menu menu = new Menu();
                menu.name = optString(tmp, "code");
                menu.label = optString(tmp, "name");
                menu.current = optInt(tmp, "current");
                menuList.add(menu);
            }
        }catch (Exception e){

        }
    }

    /**
     * Returns a Menu with one MenuItem per body.list entry, each requiring time and name, or null
     * after printing the stack trace when anything fails; an empty list gives a Menu with no
     * items.
     */
    public static Menu parseMenu(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject body = obj.getJSONObject("body");
            JSONArray items = body.getJSONArray("list");
            Menu menu = new Menu();

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                MenuItem menuItem = new MenuItem();
                menuItem.time = item.getString("time");
                menuItem.name = item.getString("name");
                menu.items.add(menuItem);
            }
            return menu;
        } catch (Exception e) {
            e.printStackTrace();
        }
            return null;
    }

    /**
     * Returns a non-null config in every case. Fields are read in the order open_id, resource_no,
     * qrcode_id, other_param, and the first missing one stops reading, leaving it and the rest at
     * their defaults; other_param goes to KeyValueConfig.parse as a string.
     */
    public static KeyValueConfig parseKeyValueConfig(String data)
    {
        KeyValueConfig config = new KeyValueConfig();
        try {
            JSONObject configObj = new JSONObject(data);
            config.openId = configObj.getString("open_id");
            config.resourceNo = configObj.getString("resource_no");
            config.qrcodeId = configObj.getString("qrcode_id");
            config.parse(configObj.getString("other_param"));
        }catch (Exception e){

        }

        return config;
    }

    /**
     * Builds one CheckableItem per body.list entry from id, name and status; data is set only
     * after the whole list was read, so a failure midway marks a parse error and leaves data
     * unset.
     */
    public static Response<ArrayList<CheckableItem>> parseCheckableItems(String data, Context context) {
        Response<ArrayList<CheckableItem>> response = new Response<ArrayList<CheckableItem>>();
        try {

            JSONObject body = parseBody(data, response);
            if (response.success) {
                ArrayList<CheckableItem> province = new ArrayList<CheckableItem>();
                JSONArray pars = body.getJSONArray("list");
                for (int i = 0; i < pars.length(); i++) {
                    CheckableItem par = new CheckableItem();
                    JSONObject tmp = pars.getJSONObject(i);
                    par.key = optString(tmp,"id");
                    par.value = optString(tmp,"name");
                    par.state = optString(tmp,"status");
                    province.add(par);
                }
                response.data = province;
            }
        } catch (Exception e) {
            response.markParseError();
        }
        return response;
    }

    /**
     * Applies any configs block to the settings before building the item, so settings change even
     * though the returned item holds only id and name. Here configs and its mys array are both
     * optional.
     */
    public static Response<CheckableItem> parseItemWithConfig(String data, Context context) {
        Response<CheckableItem> response = new Response<CheckableItem>();
        try {
            JSONObject body = parseBody(data, response);
            if (response.success) {
                JSONObject configs = optJSONObject(body, "configs");

                if (configs != null) {
                    JSONArray mys = optJSONArray(configs, "mys");
                    // applyConfig runs before mys is applied, and also when mys is absent.
                    applyConfig(context, configs);
                    if (mys != null) {
                        applyMenuData(context, mys);
                    }
                }

                CheckableItem item = new CheckableItem();
                item.key = optString(body,"id");
                item.value = optString(body,"name");
                response.data = item;
            }
        }catch (Exception e){
            response.markParseError();
        }
        return response;
    }

    /**
     * Extracts id and name the same way as parseItemWithConfig without touching any configuration.
     */
    public static Response<CheckableItem> parseItem(String data) {
        Response<CheckableItem> response = new Response<CheckableItem>();
        try {
            JSONObject body = parseBody(data, response);
            if (response.success) {
                CheckableItem item = new CheckableItem();
                item.key = optString(body,"id");
                item.value = optString(body,"name");
                response.data = item;
            }
        }catch (Exception e){
            response.markParseError();
        }
        return response;
    }

    /**
     * Builds a two-level list: a province KeyValue for each body.list entry, with its districts as
     * children when that key exists. The envelope is checked with parseResult on the parsed object
     * rather than with parseBody.
     */
    public static Response<ArrayList<KeyValue>> parseAreaTree(String data) {
        Response<ArrayList<KeyValue>> response = new Response<ArrayList<KeyValue>>();
        try {
            ArrayList<KeyValue> provinces = new ArrayList<KeyValue>();
            JSONObject dataObj = new JSONObject(data);
            parseResult(dataObj, response);
            if (response.success) {
                JSONObject body = dataObj.getJSONObject("body");
                JSONArray pars = body.getJSONArray("list");
                for (int i = 0; i < pars.length(); i++) {
                    KeyValue par = new KeyValue();
                    JSONObject tmp = pars.getJSONObject(i);
                    par.key = optString(tmp, "id");
                    par.value = optString(tmp, "name");
                    if (tmp.has("districts")) {
                        JSONArray areas = tmp.getJSONArray("districts");
                        for (int j = 0; j < areas.length(); j++) {
                            KeyValue area = new KeyValue();
                            JSONObject areaJson = areas.getJSONObject(j);
                            area.key = optString(areaJson, "id");
                            area.value = optString(areaJson, "name");
                            par.children.add(area);
                        }
                    }
                    provinces.add(par);
                }
                response.data = provinces;

            }
            // Returns from inside the try; data is set only on success, and an exception instead
            // reaches markParseError.
            return response;
        } catch (Exception e) {
            response.markParseError();
        }
        return response;
    }

    /**
     * Unlike parseItemWithConfig, configs, mys and update are all required. The configuration and
     * menu are applied before update is read, so a missing update still changes settings while the
     * response is marked as a parse error.
     */
    public static Response<Integer> parseUpdateInfo(String data, Context context) {
        Response<Integer> response = new Response<Integer>();
        try {
            JSONObject dataObj = new JSONObject(data);
            parseResult(dataObj, response);
            if (response.success) {
                int uid = 0;
                JSONObject body = dataObj.getJSONObject("body");
                JSONObject configs = body.getJSONObject("configs");
                JSONArray mys = configs.getJSONArray("mys");
                applyConfig(context, configs);
                applyMenuData(context, mys);

                JSONObject updateObj = body.getJSONObject("update");
                // setLbsRegion is called only when the body carries areaId.
                if (body.has("areaId"))
                    MagicSettings.setLbsRegion(context, body.getString("areaId"));
                uid = optInt(body, "uid");
                // stbId is read as an integer and turned into text; for example 42 becomes the
                // string 42.
                String stbId = optInt(body, "stbId") + "";
                String stbName = optString(body, "stbName");

                // The update details use the generic Response fields: detail holds the version,
                // status the forceUpdate integer and tag the download url, while data carries the
                // uid.
                response.detail = optString(updateObj, "version");
                response.status = optInt(updateObj, "forceUpdate");
                response.tag = optString(updateObj, "url");
                // setStb runs only after every field above was read, so an earlier failure stores
                // nothing for the box.
                MagicSettings.setStb(context, stbId, stbName);
                response.data = uid;
            }
        } catch (Exception e) {
            response.markParseError();
        }
        return response;
    }

    /**
     * Refills album.items from body.list and sets stbNo and stbLocation; errors are logged through
     * DebugLog rather than thrown.
     */
    public static void parseFamilyAlbum(String data, ChannelGroup album) {
        try {
            album.items.clear();
            album.stbNo = null;
            // A leading U+FEFF byte order mark would make the JSON parser reject the text, so it
            // is dropped first. A null data fails at the JSONObject constructor, leaving items
            // empty and stbNo null.
            if (data != null && data.startsWith("\ufeff")) {
                data = data.substring(1);
            }
            JSONObject obj = new JSONObject(data);
            JSONObject body = obj.getJSONObject("body");
            album.stbNo = body.getString("stbNo");
            album.stbLocation = body.getString("stbLocation");
            JSONArray photos = body.getJSONArray("list");
            for (int i = 0; i < photos.length(); i++) {
                JSONObject tmp = photos.getJSONObject(i);
                // Each photo entry gets its thumbnail and screen-sized URLs from parseUploadItem.
                DownloadRecord record = parseUploadItem(tmp);
                if (record == null) {
                    continue;
                }
                album.items.add(record);
            }
        } catch (Exception e) {
            // After a failure the album keeps the items added before it.
            DebugLog.logError("magicParser.parseFamilyAlbum", e.toString());
        }
    }

    /**
     * Sorts the records of each body.list group into favorites, history or recent by its index
     * field, 0, 1 and 2 respectively; any other index drops the group's records.
     */
    public static void parseHistory(String data, PlaylistStore playlistStore) {
        try {
            playlistStore.favorites.clear();
            playlistStore.history.clear();
            playlistStore.recent.clear();
            playlistStore.stbNo = null;
            // Same byte order mark removal as in parseFamilyAlbum. The store is emptied and
            // stbNo reset first, so a parse failure leaves it empty or partly filled.
            if (data != null && data.startsWith("\ufeff")) {
                data = data.substring(1);
            }
            JSONObject obj = new JSONObject(data);
            JSONObject info = obj.getJSONObject("body");
            playlistStore.stbNo = info.getString("stbNo");
            JSONArray list = info.getJSONArray("list");

            for (int i = 0; i < list.length(); i++) {
                JSONObject tmp = list.getJSONObject(i);
                // index and total are read as strings and parsed as integers, so a non-numeric
                // value throws NumberFormatException and ends the parse.
                int key = Integer.parseInt(tmp.getString("index"));
                int total = Integer.parseInt(tmp.getString("total"));
                JSONArray items = tmp.getJSONArray("items");
                // A total of 0 or less skips the group even when items has entries.
                if (total > 0) {
                    // The loop runs total times and reads items by position; for example a total
                    // of 3 reads items 0, 1 and 2, and a total larger than the items array throws
                    // once it runs past the end, keeping the records added before.
                    for (int j = 0; j < total; j++) {
                        JSONObject obj1 = items.getJSONObject(j);
                        HistoryItem record = parseHistoryItem(obj1);
                        if (record == null) {
                            continue;
                        }
                        if (key == 0) {
                            playlistStore.favorites.add(record);
                        } else if (key == 1) {
                            playlistStore.history.add(record);
                        } else if (key == 2) {
                            playlistStore.recent.add(record);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logError("magicParser.parsehistory", e.toString());
        }
    }

    private static DownloadRecord parseUploadItem(JSONObject json) {
        // A record is returned even when there is no image, and even when reading fails. Only
        // uploadId is set in that case.
        DownloadRecord record = new DownloadRecord();
        try {
            record.uploadId = optString(json, "uploadId");
            if (json.has("image")) {
                // Screen size is read each time an item is parsed, so the screen URL follows the
                // display size at that moment.
                int screenWidth = com.nornezo.ptyw.common.CommonUtils.getScreenWidth();
                int screenHeight = com.nornezo.ptyw.common.CommonUtils.getScreenHeight();
                String thumb;// 缩略图
                String pur;// 屏幕分辨率大小

                String image = json.getString("image");
                // Both URLs append parameters to image: the thumbnail gets format 200x200 with cut
                // true and type 1, and the screen version gets the screen size with cut false and
                // type 3, for example &format=1920x1080 on a 1920 by 1080 screen.
                thumb = new StringBuilder(image).append("&format=200x200&cut=true&type=1").toString();
                pur = new StringBuilder(image).append("&format=")
                        .append(screenWidth).append("x").append(screenHeight)
                        .append("&cut=false&type=3").toString();
                record.screenImage = pur;
                record.thumb = thumb;
                record.image = image;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Builds a HistoryItem entirely through the opt helpers; null is returned only if one of them
     * throws, and parseHistory skips such entries.
     */
    private static HistoryItem parseHistoryItem(JSONObject item) {
        try {
            HistoryItem model = new HistoryItem();
            model.id = optString(item, "id");
            model.cateId = optInt(item, "cateId");
            model.source = optString(item, "source");
            model.title = optString(item, "title");
            model.seriesIndex = optInt(item, "seriesIndex");
            model.playEpisode = optString(item, "playEpisode");
            model.playTime = optInt(item, "playTime");
            model.icon = optString(item, "icon");
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Reads the interval, back button, code display, remote control and ad settings from configs
     * and the group list from conditions. Each pass of the loop writes the same setting values
     * again and hands the same growing GroupList to AppData, so after the last pass it holds one
     * GroupInfo per condition entry.
     */
    public static void applyConfig(Context context, JSONObject configs) {
        int nInterval = optInt(configs, "nInterval");
        int showBack = optInt(configs, "showBackButton");
        JSONArray conditions = optJSONArray(configs, "conditions");
        GroupList groupList = new GroupList();
        groupList.groups.clear();
        // Settings and the group list are written inside this loop, so an empty or missing
        // conditions array writes none of them.
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = conditions.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GroupInfo groupInfo1 = new GroupInfo();
            groupInfo1.source = optString(jsonObject, "source");
            groupInfo1.name = optString(jsonObject, "name");
            groupList.groups.add(groupInfo1);
            // codeShowFlag and remoteControlFlag come from configs, not from the condition entry,
            // so every pass reads the same values.
            int codeShowFlag = optInt(configs, "codeShowFlag");
            int remoteControlFlag = optInt(configs, "remoteControlFlag");

            // Kept in the static AppData.remoteControlFlag, so the latest value is visible process-wide.
            AppData.remoteControlFlag = remoteControlFlag;
            MagicSettings.setNInterval(context, nInterval);
            MagicSettings.setShowBackButton(context, showBack);
            MagicSettings.setCodeShowFlag(context, codeShowFlag);
            AppData.getInstance().setConfig(groupList);

            int adFlag = optInt(configs,"adFlag");
            int adSIndex = optInt(configs,"adSIndex");

            // These go to the MagicSettings setters whose matching getters, getAdFlag and
            // getAdIndex, parseChannelData reads.
            MagicSettings.setAdFlag(context, adFlag);
            MagicSettings.setAdIndex(context, adSIndex);
        }
    }

    /**
     * Flattens every g array of every mys entry into one CategoryList and gives it to AppData once
     * at the end, even when nothing parsed, in which case an empty list is passed.
     */
    public static void applyMenuData(Context context, JSONArray mys) {
        CategoryList category = new CategoryList();
        for (int i = 0; i < mys.length(); i++) {
            // A JSONException inside one mys entry drops the rest of that entry's episodes, keeps
            // those already added, and moves on to the next entry.
            try {
                JSONObject jsonObject = mys.getJSONObject(i);
                JSONArray g = optJSONArray(jsonObject, "g");
                for (int j = 0; g != null && j < g.length(); j++) {
                    JSONObject jsonObject1 = g.getJSONObject(j);
                    Episode episode = new Episode();
                    episode.id = optInt(jsonObject1, "id");
                    episode.type = optInt(jsonObject1, "fun");
                    episode.iconPath = optString(jsonObject1, "image");
                    episode.title = optString(jsonObject1, "name");
                    // url is read only for fun values 1 and 2; other types keep the Episode
                    // default url.
                    if (episode.type == 1 || episode.type == 2) {
                        episode.url = optString(jsonObject1, "url");
                    }
                    // Only the last episode of each g array gets showDivider true; for a g of
                    // three items the first two are false and the third is true, marking where
                    // each group ends.
                    if(j <g.length()-1){
                        episode.showDivider = false;
                    }else{
                        episode.showDivider = true;
                    }
                    category.items.add(episode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppData.getInstance().setMenuData(category);
    }

    /**
     * Applies configs and then mys when the result reports success. data is never set here, so
     * callers read success; an exception, such as a missing body, configs or mys, is caught and
     * the response is returned as parseResult left it, without a parse error mark.
     */
    public static Response<Boolean> parseAndApplyConfig(String data, Context context) {
        Response<Boolean> response = new Response<Boolean>();
        try {
            JSONObject dataObj = new JSONObject(data);
            parseResult(dataObj, response);
            if (response.success) {
                JSONObject body = dataObj.getJSONObject("body");
                if (body != null) {
                    JSONObject configs = body.getJSONObject("configs");
                    if (configs != null) {
                        applyConfig(context, configs);
                        // mys is fetched only after applyConfig has run, so a missing mys still
                        // leaves the configuration applied.
                        JSONArray mys = configs.getJSONArray("mys");
                        if (mys != null) {
                            applyMenuData(context, mys);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return response;
    }
}

/*
 * Holds the cloud-controlled shortcut settings as a lazily created singleton that subscribes to
 * cloud config changes and reads every configured section into a map. A change notification only
 * sets a dirty flag, and the next call to getRefreshIntervalMillis or getShortcutInfo rebuilds the
 * map before reading it. getShortcutInfo resolves a game id to a section, falling back to one
 * named default, and builds a ShortcutInfo from it. Sections of type game take their title and
 * icon from cached game data; other sections use the configured title and icon. Rebuilds and reads
 * of the map and the interval share one lock.
 */
package com.cmcm.cmgame.gameshortcut.logic;

import android.text.TextUtils;

import com.cmcm.cmgame.cloud.CloudValues;
import com.cmcm.cmgame.cloud.config.PullCloudConfig;
import com.cmcm.cmgame.cloud.base.ConfigListener;
import com.cmcm.cmgame.gamedata.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.bean.ShortcutInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 云控获取快捷方式配置，主要包括名称和图标
public class ShortcutConfig {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static ShortcutConfig instance;

    /**
     * Keyed by section name from the configs list and rebuilt from scratch on every load.
     */
    private Map<String, Section> sections = new HashMap<>();
    /**
     * The cloud value config_time is in seconds; it is stored here in milliseconds and is 0 when
     * unset.
     */
    private long refreshIntervalMillis = 0;

    private final Byte[] lock = new Byte[0];
    private boolean dirty = false;

    private ConfigListener configListener = new ConfigListener() {
        @Override
        public boolean onConfigChanged(int domain, boolean isHostConfig) {
            // A change in any domain marks the data stale; the reload itself waits for the next
            // read.
            dirty = true;
            return false;
        }
    };

    private ShortcutConfig() {
        PullCloudConfig.getInstance().addListener(configListener);
        loadConfig();
    }

    private void loadConfig() {
        synchronized (lock) {
            // Clearing first means a section dropped from the cloud list disappears instead of
            // lingering from an earlier load.
            clearSections();
            loadRefreshInterval();

            String section = "section_sdk_shortcut";

            String configs = CloudValues.getString(3, section, "configs", "");

            // configs is a comma-separated list of section names, so "a,b" yields sections a and
            // b; empty entries from stray commas are skipped.
            for (String sectionName : configs.split(",")) {
                if (TextUtils.isEmpty(sectionName)) {
                    continue;
                }

                String type = CloudValues.getString(3, section, sectionName, "");
                if (TextUtils.isEmpty(type)) {
                    continue;
                }

                String games = CloudValues.getString(3, section,
                        sectionName + "_games", "");
                String icon = CloudValues.getString(3, section,
                        sectionName + "_icon", "");
                String title = CloudValues.getString(3, section,
                        sectionName + "_title", "");

                Section innerSection = new Section();
                innerSection.type = type;
                innerSection.icon = icon;
                innerSection.title = title;
                // The ArrayList wrapper gives a mutable list. An empty games value still yields
                // one empty-string entry, which never matches because getShortcutInfo rejects
                // empty ids.
                innerSection.gameIds = new ArrayList<>(Arrays.asList(games.split(",")));

                sections.put(sectionName, innerSection);
            }

            dirty = false;
        }
    }

    private void loadRefreshInterval() {
        // Example: config_time 3600 gives 3,600,000 ms.
        refreshIntervalMillis = CloudValues.getLong(3,
                "section_sdk_shortcut",
                "config_time", 0L) * 1000L;
    }

    private void clearSections() {
        sections.clear();
    }

    private void reloadIfDirty() {
        if (dirty) {
            loadConfig();
        }
    }

    public long getRefreshIntervalMillis() {
        reloadIfDirty();

        synchronized (lock) {
            return refreshIntervalMillis;
        }
    }

    public static ShortcutConfig getInstance() {
        if (instance == null) {
            synchronized (ShortcutConfig.class) {
                if (instance == null) {
                    instance = new ShortcutConfig();
                }
            }
        }
        return instance;
    }

    private String findSectionForGame(String gameId) {
        String matchedSectionName = null;

        // Every section is scanned without an early exit. If a game appears in several sections,
        // the last one in HashMap iteration order wins, and that order is not defined.
        for (Map.Entry<String, Section> next : sections.entrySet()) {
            Section section = next.getValue();
            if (section.gameIds != null && section.gameIds.contains(gameId)) {
                matchedSectionName = next.getKey();
            }
        }

        // A game listed nowhere falls back to the default section when one is configured;
        // otherwise the result is null.
        if (TextUtils.isEmpty(matchedSectionName)
                && sections.containsKey("default")) {
            matchedSectionName = "default";
        }

        return matchedSectionName;
    }

    public ShortcutInfo getShortcutInfo(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        reloadIfDirty();

        synchronized (lock) {
            String matchedSectionName = findSectionForGame(gameId);
            if (TextUtils.isEmpty(matchedSectionName)) {
                return null;
            }

            Section section = sections.get(matchedSectionName);
            if (section == null) {
                return null;
            }

            return buildInfo(gameId, section);
        }
    }

    private ShortcutInfo buildInfo(String gameId, Section section) {
        String title = null;
        String iconUrl = null;
        // For sections that are not of type game, the type string itself serves as the action URL.
        String actionUrl = section.type;

        String type = section.type;
        if (TextUtils.equals(type, "game")) {
            actionUrl = String.format("cfgame://game?game_id=%s", gameId);

            GameInfo gameInfo = GameDataCache.getGameInfo(gameId);
            if (gameInfo != null) {
                title = gameInfo.getName();
                iconUrl = gameInfo.getIconUrlSquare();
            }
        } else {
            // 其他类型，使用云控配置
            title = section.title;
            iconUrl = section.icon;
        }

        return new ShortcutInfo(iconUrl, title, actionUrl);
    }

    public static final class Section {
        public List<String> gameIds;
        public String type;

        public String icon;
        public String title;
    }
}

package converter;

import androidx.room.TypeConverter;

import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto;
import com.weldalin.pome.util.GsonUtil;

/**
 * Column conversions of the accounts table: the badge box config is stored as JSON text.
 */
public final class AccountTypeConverters {
    private AccountTypeConverters() {
    }

    @TypeConverter
    public static String fromBadgeBoxConfig(BadgeBoxConfigDto config) {
        return config == null ? null : GsonUtil.getGson().toJson(config);
    }

    @TypeConverter
    public static BadgeBoxConfigDto toBadgeBoxConfig(String json) {
        return json == null || json.isEmpty() ? null : GsonUtil.getGson().fromJson(json, BadgeBoxConfigDto.class);
    }
}

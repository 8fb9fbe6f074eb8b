package v8

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class j_2 : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Hands the configuration, all five fields, to the framework open helper.
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

}

package com.weldalin.pome.kit.api

import com.google.gson.reflect.TypeToken
import app.mirelix.MireLixData

/**
 * Supplies the MireLixData type to Gson as a reusable token.
 */
class RemoteDataTypeToken : TypeToken<MireLixData>()

/*
 * Builds the app's dependency graph with Koin once per process at startup: singletons for helpers
 * and settings, Retrofit clients for the remote APIs, an in-memory Room database, the repositories
 * built on these, and view model factories. Each constructor argument written as get() is resolved
 * by Koin from the declared type, so definitions can appear in any order as long as every
 * requested type is declared somewhere in the module. Singletons are created lazily on first
 * lookup and then reused by every consumer.
 */
package ch.vellerel.shop

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.room.Room
import ch.vellerel.shop.locations_api.LocationsAPI
import ch.vellerel.shop.product_range_api.ProductRangeAPI
import ch.vellerel.shop.repositories.LocationsRepository
import ch.vellerel.shop.repositories.ProductRangeRepository
import ch.vellerel.shop.repositories.SearchRepository
import ch.vellerel.shop.room.product_range.ProductRangeDatabase
import ch.vellerel.shop.scan_api.ScanAPI
import ch.vellerel.shop.search_api.SearchAPI
import ch.vellerel.shop.top_offers_api.TopOffersAPI
import ch.vellerel.shop.views.locations.LocationsViewModel
import ch.vellerel.shop.views.product_range.JsonProductRangeLoader
import ch.vellerel.shop.views.product_range.ProductRangeViewModel
import ch.vellerel.shop.views.search.SearchViewModel
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class MainApplication : Application() {
    /**
     * Runs before any activity is created, so all injections done later in activities or fragments
     * can rely on this graph; Koin rejects a second startKoin in the same process.
     */
    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Provide the application context to Koin
            androidContext(applicationContext)
            // Called inside the Koin setup block, so Joda time zone data is initialised during
            // onCreate before any injected object can use it.
            JodaTimeAndroid.init(applicationContext)

            modules(
                module {
                    single {
                        // get<Context>() works only because androidContext above registered the
                        // application context.
                        LanguageProvider(get<Context>())
                    }

                    single {
                        Configuration(
                            get(),
                            get()
                        )
                    }

                    single {
                        // The default shared preferences file is one per package, so
                        // PreferencesHelper sees the same values as androidx preference screens.
                        val preferences = PreferenceManager.getDefaultSharedPreferences(get<Context>())
                        PreferencesHelper(preferences)
                    }

                    single {
                        CartInformation()
                    }

                    single {
                        MessagingHelper(get())
                    }

                    single {
                        AnalyticsHelper()
                    }

                    // Non-strict SimpleXML parsing lets responses carry elements or attributes the
                    // model classes do not map without failing deserialisation.
                    single {
                        val retrofit = Retrofit.Builder()
                            .baseUrl(Configuration.SEARCH_API_URL)
                            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                            .build()
                        retrofit.create(SearchAPI::class.java)
                    }

                    single {
                        val retrofit = Retrofit.Builder()
                            .baseUrl(Configuration.SHOP_API_URL)
                            .addConverterFactory(
                                GsonConverterFactory.create(
                                GsonBuilder()
                                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                    .create())
                            )
                            .build()
                        retrofit.create(TopOffersAPI::class.java)
                    }

                    single {
                        val retrofit = Retrofit.Builder()
                            .baseUrl(Configuration.SHOP_API_URL)
                            .addConverterFactory(
                                GsonConverterFactory.create(
                                    GsonBuilder()
                                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                        .create())
                            )
                            .build()
                        retrofit.create(LocationsAPI::class.java)
                    }

                    single {
                        // Unlike the two clients above, this one uses default Gson naming, so JSON
                        // keys must match field names exactly.
                        val retrofit = Retrofit.Builder()
                            .baseUrl(Configuration.SHOP_API_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                        retrofit.create(ScanAPI::class.java)
                    }

                    single {
                        // Retrofit requires each base URL's path to end in a slash, otherwise
                        // build throws.
                        val retrofit = Retrofit.Builder()
                            .baseUrl(Configuration.HOMEPAGE)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                        retrofit.create(ProductRangeAPI::class.java)
                    }

                    single {
                        JsonProductRangeLoader(get<Context>())
                    }

                    single {
                        // The database lives only in memory, so its contents vanish when the
                        // process dies; being a single, every DAO obtained from it shares one data
                        // set.
                        Room.inMemoryDatabaseBuilder(get<Context>(), ProductRangeDatabase::class.java)
                            .build()
                    }

                    // provide LocationRepo
                    single {
                        // Both arguments are looked up by the constructor parameter types, so each
                        // type must have exactly one definition in this module.
                        LocationsRepository(
                            get(),
                            get()
                        )
                    }

                    // provide SearchRepo
                    single {
                        SearchRepository(
                            get(),
                            get()
                        )
                    }

                    // provide ProductRangeRepo
                    single {
                        ProductRangeRepository(
                            get<ProductRangeDatabase>().productRangeDao(),
                            get()
                        )
                    }

                    // configure ViewModels
                    viewModel { SearchViewModel(get()) }
                    // viewModel definitions are tied to the requesting lifecycle owner, so each
                    // screen gets its own view model while its repository is a shared singleton.
                    viewModel { ProductRangeViewModel(get()) }
                    viewModel { LocationsViewModel(get()) }

                }
            )
        }
    }
}

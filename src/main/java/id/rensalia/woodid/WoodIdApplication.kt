/*
 * Starts Koin once, when the process creates the Application, with this application as the Android
 * context and five modules loaded together.
 */
package id.rensalia.woodid

import android.app.Application
import id.rensalia.woodid.di.AppModule
import id.rensalia.woodid.di.CoreModule
import id.rensalia.woodid.di.PresentationModule
import id.rensalia.woodid.di.RepositoryModule
import id.rensalia.woodid.di.module
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the application context and every module of the app.
 */
class WoodIdApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Set before the modules are used, because definitions such as the SmartLocation one
            // read this context through androidContext(scope).
            androidContext(this@WoodIdApplication)
            modules(
                listOf(
                    AppModule.getAppModule(),
                    CoreModule.getModule(),
                    RepositoryModule.getModule(),
                    PresentationModule.getModule(),
                    module
                )
            )
        }
    }
}

package app.ipay

import android.content.Context
import android.content.Intent
import app.cache.CacheManager
import logging.Logger2 as Logger
import app.network.ApiClient
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.lormelor.common.ApiResult as State
import ua.lormelor.common.models.vod.Configuration
import ua.lormelor.common.models.vod.User

object VodConfigManager {
    private val CACHE_HOURS: Int = 12

    private var ttlMillis: Long = 0
    private var retryCount: Int = 0
    private var paidExpiresAt: Long = 0
    private var cacheSize: Long = 0
    private var lastState: State<Configuration> = State.createLoading(true)
    private var currentUser: User? = null

    /**
     * Only the fetch job is tracked. The coroutine started by resetConfig is not cancelled.
     */
    private var refreshJob: Job? = null

    /**
     * Сбрасывает кэш и заново скачивает конфигурацию
     */
    @JvmStatic
    fun resetConfig(context: Context?) {
        // Отменяем текущий запрос конфигурации, если он есть
        refreshJob?.cancel()
        // Запускаем задачу асинхронного сброса кэша
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // Удаляем данные из кэша
            CacheManager.clearCacheSuspend()
            // Задаём состояние конфигурации как "загрузка"
            setLastState(State.createLoading(true))
            // Сбрасываем таймер TTL (время жизни кэша)
            setTtlMillis(0)
            // Запускаем перезапрос конфигурации
            scheduleRefresh(context)
        }
    }

    private suspend fun applyState(context: Context?, state: State<Configuration>) {
        // notifyIfChanged broadcasts itself when one successful config replaces a different one
        val sentOnChange = state is State.Success && lastState is State.Success &&
            (lastState as? State.Success<Configuration>)?.data != (state as? State.Success<Configuration>)?.data
        // Проверяем, изменилось ли состояние относительно предыдущего
        notifyIfChanged(context, state)

        // Если получен успешный результат
        if (state is State.Success) {
            val config = state.data

            // Устанавливаем размер кэша
            cacheSize = config.cache

            // Переводим TTL (в секундах) в миллисекунды
            val newTtl = config.ttl * 1000

            // Если TTL изменился — очищаем кэш
            val oldTtl = ttlMillis
            // oldTtl of 0 means no config applied since start or reset, so the first TTL never
            // clears the cache.
            if (oldTtl > 0 && newTtl != oldTtl) {
                CacheManager.clearCache()
            }

            // Устанавливаем новое значение TTL
            ttlMillis = newTtl

            // Если пользователь оплатил подписку и срок ещё действует — сохраняем время окончания
            config.user?.paid?.expires?.let { expires ->
                if (Date().before(expires)) {
                    paidExpiresAt = expires.time
                }
            }
        }

        // Сохраняем текущего пользователя (или null, если конфигурация не получена)
        currentUser = (state as? State.Success)?.data?.user

        // Если состояние изменилось относительно последнего
        if (lastState != state) {
            withContext(Dispatchers.Main) {

                // Сохраняем новое состояние
                setLastState(state)

                // Оповещаем UI через broadcast (чтобы он мог обновить все экраны)
                if (!sentOnChange) {
                    context?.sendBroadcast(Intent("lormelor.Broadcast.VodConfigUpdated"))
                }
            }
        }
    }

    /**
     * Сравнивает предыдущую и новую конфигурацию
     * Если изменилась — очищает кэш и отправляет broadcast
     */
    fun notifyIfChanged(context: Context?, configState: State<Configuration>) {
        // Only a change between two successful configs clears the cache here. Loading or error to
        // success does not.
        val oldConfig = (lastState as? State.Success<Configuration>)?.data
        val newConfig = (configState as? State.Success<Configuration>)?.data

        // Проверяем изменения
        if (configState is State.Success && lastState is State.Success && newConfig != oldConfig) {
            Logger.log("checkChanges")

            // Очищаем кэш и уведомляем UI об изменениях
            CacheManager.clearCache()

            context?.sendBroadcast(Intent("lormelor.Broadcast.VodConfigUpdated"))
        }
    }

    /**
     * Проверяет, истёк ли срок действия кэша
     * Если да — сбрасывает конфигурацию
     * Также проверяет срок действия подписки
     */
    @JvmStatic
    fun refreshIfNeeded(context: Context?) {
        Logger.log("updateIfNeed; ttl $ttlMillis")

        // Если TTL ещё не установлен — ничего не делаем
        if (ttlMillis.equals(0L)) return

        val now = System.currentTimeMillis()

        // Если TTL истёк — сбрасываем конфигурацию
        if (now > ttlMillis) {
            resetConfig(context)
        }

        // Проверка: истёк ли срок действия платной подписки
        val expiredAt = paidExpiresAt
        val offset = now - expiredAt

        Logger.log("now $now, expiredAt $expiredAt, offset $offset")

        // Fires only within 120000 ms (60 * 2000) after the paid expiry, then zeroes paidExpiresAt
        // so it fires once. If this method isn't called in that window, no reset comes from this
        // branch.
        if (paidExpiresAt > 0 && offset > 0 && offset < (60 * 2000)) { // 2 минуты в миллисекундах
            paidExpiresAt = 0

            // Сбрасываем конфигурацию, чтобы загрузить актуальные данные
            resetConfig(context)
        }
    }

    fun setTtlMillis(millis: Long) {
        ttlMillis = millis
    }

    fun getCacheHours(): Int {
        return CACHE_HOURS
    }

    fun setLastState(state: State<Configuration>) {
        lastState = state
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    /**
     * Планирует получение конфигурации
     */
    @JvmStatic
    fun scheduleRefresh(context: Context?) {
        // Cancel any existing work
        refreshJob?.cancel()

        // Start a new work
        refreshJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            val result = State.safeCall {
                ApiClient.getVodApi().getConfiguration()
            }

            if (result is State.Success) {
                retryCount = 0
                applyState(context, result)
            } else if (retryCount < 5) {
                retryCount++
                scheduleRefresh(context)
            } else {
                // After retries run out, the failure state is applied, which clears currentUser.
                retryCount = 0
                result?.let { applyState(context, it) }
            }
        }
    }
}

package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics

/** The four introduction pages, in the order the pager shows them. */
internal val onboardingPages = listOf(
    OnboardingPage(R.drawable.onboarding_nav, R.string.onboarding_nav_title, R.string.onboarding_nav_body),
    OnboardingPage(R.drawable.onboarding_discover, R.string.onboarding_discover_title, R.string.onboarding_discover_body),
    OnboardingPage(R.drawable.onboarding_tools, R.string.onboarding_tools_title, R.string.onboarding_tools_body),
    OnboardingPage(R.drawable.onboarding_ai, R.string.onboarding_ai_title, R.string.onboarding_ai_body),
)

/**
 * Pager over [onboardingPages] with Skip, Next and, on the last page, Get started. Skip and Get
 * started both save the completion flag before [onFinished] runs.
 */
@Composable
fun OnboardingScreen(
    onFinished: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    val analytics = LocalAnalytics.current
    val pagerState = rememberPagerState { onboardingPages.size }
    val scope = rememberCoroutineScope()
    val lastPage = pagerState.currentPage == onboardingPages.lastIndex

    LaunchedEffect(pagerState.currentPage) {
        analytics.event("onboarding_page_viewed", mapOf("page" to pagerState.currentPage.toString()))
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(24.dp),
        ) {
            // Skip stays in place on every page but the last, where Get started takes over.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                if (!lastPage) {
                    TextButton(
                        onClick = {
                            analytics.event("onboarding_skipped", mapOf("page" to pagerState.currentPage.toString()))
                            viewModel.completeOnboarding(onFinished)
                        },
                        content = OnboardingScreenSlots.skipButtonLabel,
                    )
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                pageContent = OnboardingScreenSlots.pageContent,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                repeat(onboardingPages.size) { index ->
                    val color = if (index == pagerState.currentPage) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.outlineVariant
                    }
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(8.dp)
                            .background(color, CircleShape),
                    )
                }
            }
            Button(
                onClick = {
                    if (lastPage) {
                        viewModel.completeOnboarding(onFinished)
                    } else {
                        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(id = if (lastPage) R.string.action_get_started else R.string.action_next))
            }
        }
    }
}

/** One page: the illustration, its title and body. */
@Composable
internal fun OnboardingPageContent(page: OnboardingPage) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = page.imageRes),
            contentDescription = null,
            modifier = Modifier.size(240.dp),
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(id = page.titleRes),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = page.bodyRes),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

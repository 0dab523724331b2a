package ro.mirivio.staff.feature.waiter.presentation
